/*
 * String comparison is case-sensitive, so a list named "Zeta" sorts before one named "alpha".
 */
package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo

class SavedListNameComparator : java.util.Comparator<SelectionSavedListInfo> {
    override fun compare(o1: SelectionSavedListInfo, o2: SelectionSavedListInfo): Int {
        // Orders by saved list name.
        return compareValues<String>(o1.savedList.name,o2.savedList.name)
    }
}
