package app.messaging

import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.StateFlow as u0_2
import actionstate.ScopedTaskRunner

/**
 * Contract between the recipient list screen and its logic: event streams and current values flow
 * out, user actions come in.
 */
interface RecipientListView : ScopedTaskRunner {

    val confirmationEvents: t0_2<Unit>

    val closeKeyboardEvent: t0_2<Unit>

    val navRibBackEvent: t0_2<Unit>

    val openFilterEvent: t0_2<Unit>

    val closeFilterEvent: t0_2<Unit>

    val collapseSearchEvent: t0_2<Unit>

    val submitSearch: t0_2<String>

    /**
     * Holds the latest search text, as opposed to submitSearch, which carries one-off submissions.
     */
    val currentSearchText: u0_2<String>

    val currentSelectedTab: u0_2<Int>

    val closeDialogEvent: t0_2<Unit>

    val saveEvent: t0_2<Unit>

    val selectAllEvent: t0_2<Unit>

    val exportEvent: t0_2<Unit>

    val currentListState: u0_2<RecipientListState>

    fun onBackClicked()

    fun onConfirmClicked()

    fun onFilterClicked()

    /**
     * Positions are indexes into the shown tabs or list items and are expected to be in range.
     */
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

    /**
     * Called once to begin loading and subscriptions before other callbacks are used.
     */
    fun start()

    /**
     * Lets the list request the next page once scrolling reaches the bottom.
     */
    fun onScrolledToEnd()

    fun onResume()

    fun onPause()

    fun onSortClicked()

    fun onHelpClicked()

}
