package app.selections

import actionstate.ScopedTaskRunner
import app.selection2.SelectableListState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import pagination.PaginationHelper
import staticdata.UiCopiesFormatter

/**
 * Helper interface for managing the selectable stream and its associated data.
 * Provides access to filter options, the cards stream and related state for a selectable list.
 *
 * @param FilterOptions The type of filter options
 */
interface SelectableStreamHelper<out FilterOptions : FilterState> {

    /**
     * Gets the current filter options used for the selectable list.
     *
     * @return Current filter options
     */
    val filterOptions: FilterOptions?

    /**
     * Gets the paging source.
     */
    val pagingSource: StateFlow<*>

    /**
     * Gets the cards stream pagination helper.
     *
     * @return PaginationHelper containing the selectable list state
     */
    val cardsStream: PaginationHelper<SelectableListState>

    /**
     * Gets the UI copies provider.
     */
    val uiCopiesProvider: UiCopiesFormatter

    /**
     * Gets the state flow.
     */
    val stateFlow: StateFlow<*>

    /**
     * Refreshes the selectable list.
     */
    fun refresh()

    /**
     * Gets the analytics tracker for this selectable list.
     */
    val analyticsTracker: ScopedTaskRunner

    /**
     * Gets the filter flow for observing filter option changes.
     *
     * @return Flow emitting current filter options
     */
    val filterFlow: Flow<FilterOptions>
}
