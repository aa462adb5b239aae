/*
 * Turns paged repository results into list states and cells for a Compose screen. present watches
 * the channel's filter flow and runs a paging job for each set of options. It passes the pages,
 * the selection changes and itself to RecipientListViewModel.ViewModelHelper. mapRecipient builds
 * each selectable cell from a result's profile and the participant's bookmarks, notes, agendas and
 * inbound selections, with the channel's entry point deciding which of these appear.
 * loadFirstPage, loadNextPage, countSelections and resolveCounts attach the agenda count and a
 * filter summary to each state.
 */
package app.bravano.list

import copies.CopyKeys
import app.exhibitor.AddToScheduleState
import app.exhibitor.NordaRixCellType
import app.exhibitor.NordaRixEntryPoint
import app.exhibitor.ExhibitorRepo
import app.exhibitor.ExhibitorRequestState
import app.exhibitor.FilterState
import app.nordarix.NordaRixContent
import app.nordarix.NordaRixState
import app.flow.util.DateRangeFormatter
import app.selection2.CardConfigurationType
import app.selection2.HeroImageCardMapper
import app.selections.RecipientListRecyclerData
import app.selections.RecipientListViewModel
import app.selections.SelectionMapper
import app.ui.LocaleDateFormatter
import app.ui.state.UiErrorState
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import com.norrovan.selections.data.CardConfigurationResponse
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectableOrganizationGroup
import staticdata.UiCopiesHolder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import app.exhibitor.NordaRixResponse
import app.selection2.SelectableListState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import recipients.RecipientLoader

class NordaRixItemFactory(
    internal val channel: NordaRixDataSource,
    dateFormatter: LocaleDateFormatter
) : RecipientListViewModel<NordaRixState, NordaRixCellType, NordaRixFilterOptionsState>,
    UiCopiesHolder,
    SelectionMapper<NordaRixCellType> {

    /**
     * Kept as the DateRangeFormatter supertype. mapRecipient casts it back to LocaleDateFormatter
     * to format dates, and that cast holds because the constructor only accepts a
     * LocaleDateFormatter.
     */
    private val dateFormatter: DateRangeFormatter = dateFormatter

    override val cellsSource: SelectionMapper<NordaRixCellType>
        get() = this

    /**
     * Null unless the channel's state holder currently holds a NordaRixContent; the as? cast turns
     * any other state into null rather than throwing.
     */
    override val currentPage: RecipientListRecyclerData<NordaRixCellType>?
        get() = (channel.stateHolder.state.value as? NordaRixContent)?.recyclerData

    override val initialState: NordaRixState
        get() = NordaRixState.IdleState

    /**
     * present returns this LoadingState until the filter flow yields non-null options, and also
     * hands it to rememberListState as the starting value.
     */
    override val emptyState: NordaRixState
        get() = NordaRixState.LoadingState

    override val filterState
        get() = channel

    override val uiCopiesProvider get() = channel.uiCopiesProvider

    /**
     * Yields an EmptyState for the first page. resolveCounts receives options.minimumCount as its
     * fetched argument, not a count taken from the page.
     */
    override fun loadFirstPage(recyclerData: RecipientListRecyclerData<NordaRixCellType>, options: NordaRixFilterOptionsState): NordaRixState {
        val filterState = resolveCounts(recyclerData.totalCount, recyclerData.filteredCount, options.minimumCount)
        return NordaRixState.EmptyState(recyclerData, filterState, options.searchText, countSelections())
    }

    /**
     * Same inputs as loadFirstPage, but yields LoadedState.
     */
    override fun loadNextPage(recyclerData: RecipientListRecyclerData<NordaRixCellType>, options: NordaRixFilterOptionsState): NordaRixState {
        val filterState = resolveCounts(recyclerData.totalCount, recyclerData.filteredCount, options.minimumCount)
        return NordaRixState.LoadedState(recyclerData, filterState, options.searchText, countSelections())
    }

    /**
     * Requests one page from the repository. pageSize is sent as the page parameter, and present
     * passes its page value in here. The cast throws ClassCastException if the channel's
     * repository is not an ExhibitorRepo.
     */
    override suspend fun fetchCount(filterState: NordaRixFilterOptionsState, pageSize: Int) =
        (channel.exhibitorRepository as ExhibitorRepo)
            .fetchNordaRix(
                page = pageSize,
                filterState = filterState,
                projectHandle = channel.requestParams.eventId,
                workstationMode = channel.requestParams.entryPoint.fetchContextEntityType
            )

    /**
     * Each organization group becomes a header cell carrying its organizationName.
     */
    override fun SelectableOrganizationGroup.mapGroup(mapToModel: Boolean): NordaRixCellType =
        NordaRixCellType.NordaRixHeaderCellViewModelType(organizationName)

    /**
     * Copies the cells from mapRecipients into a new list. It differs from mapSponsoredRecipients
     * only in the last flag: false here, true there.
     */
    override fun mapUngroupedGroup(
        list: List<SelectableListResult>,
        cardConfigurationResponse: CardConfigurationResponse,
        accumulatedRecipients: Collection<SelectionMapper.Accumulator>,
        isSponsored: Int
    ): List<NordaRixCellType> {
        val result = mutableListOf<NordaRixCellType>()
        mapRecipients(list, false, cardConfigurationResponse, false).let { result.addAll(it) }
        return result.toList()
    }

    /**
     * Same as mapUngroupedGroup, but with mapRecipients' last flag set to true.
     */
    override fun mapSponsoredRecipients(
        list: List<SelectableListResult>,
        cardConfigurationResponse: CardConfigurationResponse
    ): List<NordaRixCellType> {
        val result = mutableListOf<NordaRixCellType>()
        mapRecipients(list, false, cardConfigurationResponse, true).let { result.addAll(it) }
        return result.toList()
    }

    /**
     * Finds the featured list in the current configuration whose identifier equals selectedFslId
     * and returns its card configuration. A null configuration or no matching list throws
     * IllegalStateException through error.
     */
    override fun getCardConfiguration(filterOptions: NordaRixFilterOptionsState): CardConfigurationResponse =
        filterOptions
            .let { filterOptions ->
                channel.observeConfiguration().value
                    ?.featuredLists
                    ?.firstOrNull { it.identifier == filterOptions.selectedFslId }
                    ?: error("could not fetch cardConfigurationResponse ")
            }
            .selectableCardConfiguration

    override fun errorState(errorType: UiErrorState) = NordaRixState.ErrorState(errorType)

    override fun SelectableListResult.mapRecipient(
        featured: Boolean,
        cardConfigurationResponse: CardConfigurationResponse,
        showButtonLoader: Boolean,
        sponsored: Boolean,
        recipientPendingResponse: Boolean
    ): NordaRixCellType {
        // The selections state read when this cell is built; bookmarks and notes come from it.
        val userData = channel.selectionsFlow.value
        // ORGANIZATION_TRADE_PROGRAM cards use the hero image template, and OTHER uses the default
        // template of the result's kind. The when has no else, so it must cover every case of the
        // type to compile.
        val cardTemplate = when (cardConfigurationResponse.type) {
            CardConfigurationType.ORGANIZATION_TRADE_PROGRAM -> HeroImageCardMapper
            CardConfigurationType.OTHER -> kind.defaultTemplateBuilder
        }
        // VIEW_EXHIBITOR_IN_EVENT never shows a request. For SELECTIONS_IN_PROGRAM, an inbound
        // selection for this id gives Interested with the sender's reason, and no inbound
        // selection gives UnavailableState.
        val requestState = when (channel.requestParams.entryPoint) {
            NordaRixEntryPoint.VIEW_EXHIBITOR_IN_EVENT -> ExhibitorRequestState.UnavailableState
            NordaRixEntryPoint.SELECTIONS_IN_PROGRAM -> channel.inboundSelections[id]?.let {
                ExhibitorRequestState.Interested(
                    reasonLabel = channel.uiCopiesProvider.formatCopy(CopyKeys.THEIR_REASON),
                    reason = it.senderReason
                )
            } ?: ExhibitorRequestState.UnavailableState
        }
        val cardData = cardTemplate.createSelectable(
            profile,
            false,
            cardConfigurationResponse,
            channel.moshi
        )
        val bookMarked = userData.bookMarks.contains(id)
        // Null means note taking is unavailable for this entry point. Otherwise the value is true
        // only for a non-empty note text, and an id with no note gives false.
        var hasNote: Boolean? = null
        if (channel.requestParams.entryPoint.isNoteTakingAvailable) {
            hasNote = userData.notes[id]?.noteText
                .let { !it.isNullOrEmpty() }
        }
        // True only for results that are both featured and sponsored.
        val nudgedToAdded = featured && sponsored
        // The entry-point check comes first, so an existing agenda is ignored where
        // add-to-schedule is unavailable. Otherwise, an agenda for this id shows as added, with
        // its formatted date, time range and elapsed flag; any other result is Available.
        val addToSchedule = when {
            !channel.requestParams.entryPoint.isAddToScheduleAvailable ->  AddToScheduleState.UnavailableState

            channel.selectionsFlow.value.agendas.containsKey(id) -> {
                // containsKey was just checked, so this lookup is expected to be non-null; a null
                // here throws IllegalArgumentException.
                val agenda = requireNotNull(channel.selectionsFlow.value.agendas[id])
                val timeBound = agenda.agendaParcel.timeBound
                AddToScheduleState.AddedToSchedule(
                    addToScheduleAgenda = agenda.agendaParcel,
                    dateDisplayable = (dateFormatter as LocaleDateFormatter).formatDate(timeBound.timeFrom.toLocalDate()),
                    timeRangeDisplayable = dateFormatter.formatBound(timeBound),
                    agendaElapsed = agenda.elapsed

                )
            }
            else -> AddToScheduleState.Available
        }

        // The arguments are positional, so their order must match the cell type's constructor.
        return NordaRixCellType.NordaRixSelectableCellViewModelType(
            id,
            cardData,
            bookMarked,
            hasNote,
            showButtonLoader,
            recipientPendingResponse,
            nudgedToAdded,
            addToSchedule,
            requestState
        )
    }

    override fun refreshList(recyclerData: RecipientListRecyclerData<NordaRixCellType>, options: NordaRixFilterOptionsState): NordaRixState =
        RecipientListViewModel.ViewModelHelper.resolveListState(this, recyclerData, options)

    /**
     * The list's state for the current filters: each new set of filters pages the exhibitors anew
     * (the next page when the list's end is reached), and each page and each change of the
     * participant's bookmarks, notes and visits rebuilds the cells.
     */
    @Composable
    fun present(): NordaRixState {
        // Null is the first collected value. Until options arrive, or whenever they are null, the
        // screen gets LoadingState through emptyState.
        val options = channel.filterFlow.collectAsState(null).value ?: return emptyState
        // When options change, key discards everything inside it. The pages holder is recreated,
        // the old LaunchedEffect's coroutine is cancelled, and a fresh paging run starts.
        return key(options) {
            // Holds null before the first page, then the latest Page, or the Exception that ended
            // paging; the Any? type lets one flow carry both.
            val pages = remember { MutableStateFlow<Any?>(null) }
            // Keyed on Unit, so within one options key it starts once and recomposition does not
            // restart it.
            LaunchedEffect(Unit) {
                try {
                    // The page lambda forwards the helper's page value to fetchCount. Each
                    // emission's accumulated items, card data, next flag and position become a new
                    // Page that replaces the previous value.
                    channel.paginationHelper.pagedDataFlow<SelectableListState, NordaRixResponse> { page, _ ->
                        fetchCount(options, page)
                    }.collect { data ->
                        pages.value = RecipientLoader.Page(
                            data.accumulatedItems,
                            data.originalResponse.cardData,
                            data.originalResponse.nextFlag,
                            data.originalResponse.position,
                        )
                    }
                } catch (e: Exception) {
                    // The failure is stored as the holder's value instead of escaping the effect;
                    // the loader below rethrows it.
                    pages.value = e
                }
            }
            // The state is rebuilt on each selections change or new Page. An exception never emits
            // here, because only Page values pass filterIsInstance. The loader takes the holder's
            // current non-null value, waiting while it is null. It returns a Page and throws
            // anything else.
            RecipientListViewModel.ViewModelHelper.rememberListState(
                this,
                emptyState,
                merge(channel.selectionsFlow, pages.filterIsInstance<RecipientLoader.Page>()),
            ) { pages.filterNotNull().first().let { it as? RecipientLoader.Page ?: throw it as Throwable } }
        }
    }

    /**
     * Null for VIEW_EXHIBITOR_IN_EVENT; every other entry point reports how many agendas the
     * current selections hold.
     */
    fun countSelections(): Int? = when(channel.requestParams.entryPoint) {
        NordaRixEntryPoint.VIEW_EXHIBITOR_IN_EVENT -> null
        else -> channel.selectionsFlow.value.agendas.size
    }

    /**
     * FiltersApplied only when the channel's filterOptions has isSelectAll true; a null
     * filterOptions or false gives NoFiltersApplied. Example: total 120, filtered 45 and fetched
     * 20 with isSelectAll true gives FiltersApplied(120, 45, 20, true). If filtered is also 120,
     * the last flag is false.
     */
    fun resolveCounts(total: Int, filtered: Int, fetched: Int): FilterState =
        if (channel.filterOptions?.isSelectAll == true) FilterState.FiltersApplied(total, filtered, fetched, total != filtered )
        else FilterState.NoFiltersApplied(total, fetched)
}

// The search box's text of the list's filters.
private val NordaRixFilterOptionsState.searchText get() = freeText
