/*
 * Drives a Compose-held recipient list state from filter options, page loads and an update flow.
 * The view model supplies cell mapping, filter state and the state builders. rememberListState
 * keeps its working values in remembered MutableStates and runs four keyed IO effects that share
 * them. The first effect reads the filter options, stores them with the card configuration, stamps
 * the skeleton start time, loads a page and bumps contentVersion, and those writes are the keys of
 * the later effects. Each new state goes through applyState, which refreshes the filter state
 * before publishing it, and a load failure becomes an error state.
 */
package app.selections

import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import com.norrovan.selections.data.CardConfigurationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import launch.LaunchedEffectOnIoDispatcher
import launch.LaunchedEffectOnIoDispatcher
import recipients.RecipientLoader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.util.concurrent.CancellationException

interface RecipientListViewModel<ListState : ListStatus, CellViewModel, FilterOptions : FilterState> {

    /**
     * Maps the recruitment and sponsored lists plus the card configuration to cell models;
     * buildStateFromCard drops null results.
     */
    val cellsSource: SelectionMapper<CellViewModel?>

    /**
     * Read by the retry effect; when it is null, no state is resolved.
     */
    val currentPage: RecipientListRecyclerData<CellViewModel>?

    val emptyState: ListState

    /**
     * Returned by resolveListState when a non-select-all filter is active and both the total count
     * and the sponsored count are zero.
     */
    val initialState: ListState

    /**
     * Source of the current filter options and UI copies; its refresh runs before each state that
     * applyState publishes.
     */
    val filterState: SelectableStreamHelper<FilterOptions>

    /**
     * Holds no fields of its own; all list state lives in the MutableStates created by
     * rememberListState.
     */
    object ViewModelHelper {
        // Returns listState's current value, so the caller recomposes when any effect publishes a
        // new state. defaultState only seeds the first composition, and later calls keep the
        // remembered value. The flow is collected only after the first load, and pageLoader
        // fetches the page for the given options.
        @Composable
        fun <ListState : ListStatus, CellViewModel, FilterOptions : FilterState> rememberListState(
            selectableList: RecipientListViewModel<ListState, CellViewModel, FilterOptions>,
            defaultState: ListState,
            flow: Flow<Any?> = emptyFlow(),
            pageLoader: suspend (FilterOptions) -> RecipientLoader.Page?
        ): ListState {

            val listState =
                remember { mutableStateOf(defaultState) }

            // Stays null until the first load finds filter options; every effect that needs
            // options returns early while it is null.
            val filterHolder =
                remember { mutableStateOf<FilterOptions?>(null) }

            // Holds the most recent page, whether it came from pageLoader or from the flow;
            // buildStateFromCard reads its lists and counts.
            val lastCard =
                remember { mutableStateOf<RecipientLoader.Page?>(null) }

            // Zero means the first load has not yet reached the page fetch, so the flow effect
            // does nothing.
            val skeletonStartTime = remember { mutableStateOf(0L) }

            // Incremented after each loaded page so the rebuild effect reruns even when the filter
            // options are the same object.
            val contentVersion: MutableState<Long> =
                remember { mutableStateOf(0L) }

            // Bumped after every flow item; it keys the effect that re-resolves the state from
            // currentPage.
            val retry = remember { mutableStateOf(0L) }

            // Must be set before any card rebuild, because buildStateFromCard throws when it is
            // null.
            val cardConfig =
                remember { mutableStateOf<CardConfigurationResponse?>(null) }

            // Keyed on Unit, so it runs for the composition as a whole. Any exception inside it
            // other than cancellation becomes an error state.
            LaunchedEffectOnIoDispatcher(Unit) {

                loadPageSafely(selectableList, listState) {

                    // With no filter options nothing is loaded, and every other effect returns
                    // early, so the list stays at defaultState.
                    val options = selectableList.filterState.filterOptions
                        ?: return@loadPageSafely

                    filterHolder.value = options
                    cardConfig.value = selectableList.getCardConfiguration(options)
                    // Recorded once the card configuration is stored: the flow's pages are built with it.
                    skeletonStartTime.value = System.currentTimeMillis()
                    // A null page is stored as well; the rebuild then skips because lastCard is
                    // null.
                    lastCard.value = pageLoader(options)
                    contentVersion.value =
                        contentVersion.value + 1
                }
            }

            // Keyed on skeletonStartTime. The run made while it is still zero returns at once, so
            // collection starts only after the first load stamps it.
            LaunchedEffectOnIoDispatcher(skeletonStartTime.value) {

                if (skeletonStartTime.value == 0L)
                    return@LaunchedEffectOnIoDispatcher

                // Every emitted value triggers a rebuild, not only pages; a value that is not a
                // page rebuilds from the existing lastCard.
                flow.collect {
                    // A newly loaded page replaces the card the list is built from.
                    if (it is RecipientLoader.Page) lastCard.value = it

                    updateStateFromCard(
                        selectableList,
                        listState,
                        filterHolder,
                        lastCard,
                        cardFilterOptions = cardConfig.value
                    )

                    retry.value++
                }
            }

            // Keyed on the filter options and the content version, so it rebuilds after each
            // completed page load. It also runs with the initial null options and does nothing
            // then.
            LaunchedEffectOnIoDispatcher(filterHolder.value, contentVersion.value) {

                updateStateFromCard(
                    selectableList,
                    listState,
                    filterHolder,
                    lastCard,
                    cardFilterOptions = cardConfig.value
                )
            }

            // Re-resolves the state from the view model's currentPage rather than from lastCard,
            // choosing the initial, first-page or next-page state.
            LaunchedEffectOnIoDispatcher(retry.value) {

                val options = filterHolder.value
                    ?: return@LaunchedEffectOnIoDispatcher

                applyState(
                    selectableList,
                    listState,
                    resolveListState(selectableList, selectableList.currentPage ?: return@LaunchedEffectOnIoDispatcher, options)
                )
            }

            return listState.value
        }

        // Rebuilds the list from the last loaded card while more content is loading.
        private fun <ListState : ListStatus, CellViewModel, FilterOptions : FilterState> updateStateFromCard(
            selectableList: RecipientListViewModel<ListState, CellViewModel, FilterOptions>,
            listState: MutableState<ListState>,
            currentFilter: MutableState<FilterOptions?>,
            lastCard: MutableState<RecipientLoader.Page?>,
            cardFilterOptions: CardConfigurationResponse?
        ) {
            // When not loading more, or with no filter options or no card, listState is left
            // untouched and filterState is not refreshed.
            if (listState.value.isLoadingMore) {
                val filterOptions = currentFilter.value
                if (filterOptions != null) {
                    val card = lastCard.value
                    if (card != null) {
                        applyState(
                            selectableList,
                            listState,
                            buildStateFromCard(
                                selectableList,
                                lastCard = card,
                                filterOptions = filterOptions,
                                scrollToTop = false,
                                cardResponse = cardFilterOptions
                            )
                        )
                    }
                }
            }
        }

        // Maps the card's recruitment and sponsored lists into cells, drops null cells, and lets
        // refreshList turn the counts and cells into a state. sponsoredResultsCount is taken from
        // the recruitment list's resultCount. Throws IllegalStateException when no card
        // configuration is available.
        private fun <ListState : ListStatus, CellViewModel, FilterOptions : FilterState> buildStateFromCard(
            selectableList: RecipientListViewModel<ListState, CellViewModel, FilterOptions>,
            lastCard: RecipientLoader.Page,
            filterOptions: FilterOptions,
            scrollToTop: Boolean,
            cardResponse: CardConfigurationResponse?,
        ): ListState {
            val cells = selectableList.cellsSource
            cardResponse ?: error("Invalid card configuration")

            val sponsoredLists = lastCard.sponsoredLists
            val recruitmentList = lastCard.recruitmentList

            val mappedList =
                cells.mapSponsoredAndRecipients(
                    recruitmentList,
                    sponsoredLists,
                    cardResponse
                ).filterNotNull()

            return selectableList.refreshList(
                RecipientListRecyclerData(
                    lastCard.totalCount,
                    lastCard.filteredCount,
                    recruitmentList.resultCount,
                    mappedList,
                    scrollToTop
                ),
                filterOptions
            )
        }

        // Runs block and turns any thrown Exception into an error state through UiErrorMapper and
        // errorState, printing the stack trace to standard error first. A cancellation returns
        // without touching listState.
        private suspend fun <ListState : ListStatus, CellViewModel, FilterOptions : FilterState> loadPageSafely(
            selectableList: RecipientListViewModel<ListState, CellViewModel, FilterOptions>,
            listState: MutableState<ListState>,
            block: suspend () -> Unit
        ) {
            try {
                block()
            } catch (e: Exception) {
                if (e is CancellationException) return
                e.printStackTrace()

                applyState(
                    selectableList,
                    listState,
                    selectableList.errorState(
                        UiErrorMapper.fromThrowable(
                            selectableList.filterState.uiCopiesProvider,
                            e
                        ).errorState
                    )
                )
            }
        }

        // Picks a state from the page counts. With totalCount 0, sponsored 0 and a filter that is
        // not select-all, it returns initialState. With filteredCount 0 and sponsored 0, for
        // example select-all with total 0, it returns loadFirstPage. With any sponsored result,
        // such as 2, it returns loadNextPage. hasFilters reads filterState's current options, not
        // the options argument, which only goes to the page builders.
        fun <ListState : ListStatus, CellViewModel, FilterOptions : FilterState> resolveListState(
            selectableList: RecipientListViewModel<ListState, CellViewModel, FilterOptions>,
            list: RecipientListRecyclerData<CellViewModel>,
            options: FilterOptions
        ): ListState {
            selectableList.run {
                val currentOptions = filterState.filterOptions
                val hasFilters = currentOptions != null && !currentOptions.isSelectAll
                val noSponsoredResults = list.sponsoredResultsCount == 0

                return if (list.totalCount == 0 &&
                    hasFilters &&
                    noSponsoredResults
                ) {
                    initialState
                } else if (list.filteredCount == 0 &&
                    noSponsoredResults
                ) {
                    loadFirstPage(list, options)
                } else {
                    loadNextPage(list, options)
                }
            }
        }

        // Refreshes the filter state before publishing nextState; this is the only place the
        // helper writes listState.
        private fun <ListState : ListStatus, CellViewModel, FilterOptions : FilterState> applyState(
            selectableList: RecipientListViewModel<ListState, CellViewModel, FilterOptions>,
            listState: MutableState<ListState>,
            nextState: ListState
        ) {
            selectableList.filterState.refresh()

            listState.value = nextState
        }
    }

    fun getCardConfiguration(filterOptions: FilterOptions): CardConfigurationResponse

    /**
     * Receives the UI error that loadPageSafely mapped from a failed load.
     */
    fun errorState(error: UiErrorState): ListState

    suspend fun fetchCount(filterOptions: FilterOptions, skeletonCount: Int): RecipientListHost

    fun loadFirstPage(list: RecipientListRecyclerData<CellViewModel>, filterOptions: FilterOptions): ListState

    fun loadNextPage(list: RecipientListRecyclerData<CellViewModel>, filterOptions: FilterOptions): ListState

    /**
     * In the helper, it only receives card-built snapshots, whose scrollToTop is always false.
     */
    fun refreshList(list: RecipientListRecyclerData<CellViewModel>, filterOptions: FilterOptions): ListState
}
