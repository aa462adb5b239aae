/*
 * Models the rows of a saved-views list: each subclass passes a fixed view type and header flag, 2
 * and true for headers, 3 and false for items.
 */
package savedlist

import com.norrovan.selections.data.SelectionSavedListInfo

sealed class SavedViewListItem(val viewType: Int, val isHeader: Boolean) {

    data class SavedViewHeaderViewModel(
            val headerText: String,
            val topPadding: Float,
            val orgSavedSearchSection: Boolean,
            val savedListIcon: Int
    ) : SavedViewListItem(2, true)

    data class SavedViewItemViewModel(
            val savedViewInfo: SelectionSavedListInfo,
            val currentlyApplied: Boolean,
            val isLastInGroup: Boolean,
            val isFirstInGroup: Boolean
    ) : SavedViewListItem(3, false)
}
