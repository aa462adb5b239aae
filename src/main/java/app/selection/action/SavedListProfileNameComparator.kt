/*
 * Orders saved lists by owner full name; a missing owner or name counts as an empty string, so
 * those lists sort before any named owner.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo

class SavedListProfileNameComparator : java.util.Comparator<SelectionSavedListInfo> {
    override fun compare(o1: SelectionSavedListInfo, o2: SelectionSavedListInfo): Int {
        var o1Name = ""
        o1.owner?.fullName?.let {
            o1Name = it
        }
        var o2Name = ""
        o2.owner?.fullName?.let {
            o2Name = it
        }
        return compareValues(o1Name,o2Name)
    }
}
