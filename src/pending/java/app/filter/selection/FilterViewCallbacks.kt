package app.filter.selection

import androidx.lifecycle.z_2
import app.analytics.ScreenAnalytics
import app.event.EventFilterParams
import listeners.FilterOption

/**
 * View-side contract for the filter screen; positions refer to rows of the current section and
 * option lists.
 */
internal interface FilterViewCallbacks : ScreenAnalytics {
    val uiState: z_2<SelectionFilterViewModel.SelectionState>

    val checkedItems: z_2<List<FilterOption>>

    val isSearchActive: Boolean

    fun setSearchText(s: String)

    fun clearSearch()

    fun dismiss()

    fun showGroupAt(pos: Int)

    fun showFilter(filter: EventFilterParams)

    fun setItemChecked(pos: Int, isChecked: Boolean)

    fun removeItemAt(pos: Int)
}
