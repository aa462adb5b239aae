/*
 * Declares a recipient list view's contract: observable event and state streams, plus callbacks
 * for clicks, search, selection, dialogs and lifecycle.
 */
package app.messaging

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import actionstate.ScopedTaskRunner

interface RecipientListView : ScopedTaskRunner {

    /**
     * Each Unit SharedFlow only signals that something happened; unlike the StateFlow members, a
     * SharedFlow need not hold a current value.
     */
    val confirmationEvents: SharedFlow<Unit>

    val closeKeyboardEvent: SharedFlow<Unit>

    val navRibBackEvent: SharedFlow<Unit>

    val openFilterEvent: SharedFlow<Unit>

    val closeFilterEvent: SharedFlow<Unit>

    val collapseSearchEvent: SharedFlow<Unit>

    val submitSearch: SharedFlow<String>

    /**
     * currentSearchText and currentSelectedTab, as StateFlows, always have a value that a new
     * collector receives first.
     */
    val currentSearchText: StateFlow<String>

    val currentSelectedTab: StateFlow<Int>

    val closeDialogEvent: SharedFlow<Unit>

    val saveEvent: SharedFlow<Unit>

    val selectAllEvent: SharedFlow<Unit>

    val exportEvent: SharedFlow<Unit>

    /**
     * Any collector of currentListState receives the current RecipientListState at once, then
     * later changes.
     */
    val currentListState: StateFlow<RecipientListState>

    fun onBackClicked()

    fun onConfirmClicked()

    fun onFilterClicked()

    fun onTabSelected(position: Int)

    fun onFilterClosed()

    fun onSearchExpanded()

    fun onItemClicked(position: Int)

    fun onSearchCollapsed()

    fun onSearchSubmitted(query: String)

    fun onClearSearchClicked()

    fun onSaveClicked()

    fun onSelectAllClicked()

    fun onDeselectAllClicked()

    fun onSearchTextChanged(text: String)

    fun onExportClicked()

    fun onDialogDismissed()

    fun onDialogConfirmed()

    fun onItemLongClicked(position: Int)

    fun onItemRemoveClicked(position: Int)

    fun onRetryClicked()

    fun onItemToggled(position: Int)

    fun onRefresh()

    fun onKeyboardClosed()

    fun onOptInClicked()

    fun onOptOutClicked()

    fun start()

    fun onScrolledToEnd()

    fun onResume()

    fun onPause()

    fun onSortClicked()

    fun onHelpClicked()

}
