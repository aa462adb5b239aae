/*
 * Process-wide optional handler that receives the predefined and secondary filter selections as
 * maps from group key to chosen options; null until assigned.
 */
package selection.filter

import app.filter.selection.SelectionPredefinedFilterOption
import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionSecondaryFilterKey
import app.filter.selection.SelectionSecondaryFilterOption

 object SelectionResultCallbacks {
    var onSelectionsChanged: ((Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>, Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>) -> Unit)? = null
}
