/*
 * Declares what a filter-selection view drives and observes: the state stream and a checked-items
 * flag, search entry and clearing, apply, and actions addressed by list position, plus the
 * analytics contract it inherits.
 */
package app.filter.selection

import androidx.lifecycle.LiveData
import app.analytics.ScreenAnalytics
import app.event.EventFilterParams
import listeners.FilterOption

internal interface FilterViewCallbacks : ScreenAnalytics {
    val uiState: LiveData<SelectionFilterViewModel.SelectionState>

    val checkedItems: LiveData<Boolean>

    fun isSearchActive(): Boolean

    fun setSearchText(s: String?)

    fun clearSearch()

    fun applyClicked()

    fun showGroupAt(pos: Int)

    fun start(filter: EventFilterParams)

    fun setItemChecked(pos: Int, isChecked: Boolean)

    fun removeItemAt(pos: Int)
}
