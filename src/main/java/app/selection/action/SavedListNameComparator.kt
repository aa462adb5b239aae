package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo

class SavedListNameComparator : java.util.Comparator<SelectionSavedListInfo> {
    override fun compare(o1: SelectionSavedListInfo, o2: SelectionSavedListInfo): Int {
        // Orders by saved list id, not by name.
        return compareValues<String>(o1.savedList.id,o2.savedList.id)
    }
}
