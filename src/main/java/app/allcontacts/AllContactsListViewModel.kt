/*
 * Keeps one view state for a paged contact list and drives it from a single event stream: the
 * public callbacks only emit UiEvents, and the collector launched in start handles them one at a
 * time on the main dispatcher. A load reads bookmarks and notes, then collects pages on
 * dispatcher, and each response replaces streamData and republishes the cells. Bookmark and note
 * edits patch streamData and publish again without refetching. Nothing happens until start runs,
 * and refreshDone fires after each published response or failed load.
 */
package app.allcontacts

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.attendees.paging.PluginHostFactory
import app.contacts.recent.ContactListCellViewModel
import app.event.model.AgendaSource
import app.melnero.FavouriteAndNoteRepo
import app.navigation.AppActions
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.PluginTypeParcelable
import app.plugins.selection.SelectionCallbacks
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListFilterOptions
import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListRequest
import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListResponse
import com.norrovan.plugins.PluginSelection
import com.squareup.moshi.Moshi
import contactdetail2.ContactDetailArgs
import contactdetail2.ContactDetailCallbacks
import contactdetail2.ContactSource
import contactlist.ContactItemsProvider
import contactlist.ContactListFetchTask
import contactlist.ContactListLabel
import contactlist.ContactListItemMapper
import contactlist.ContactListStreamData
import contactlist.NoteRouter
import contactlist.UiEvent
import contacts.repository.ContactListRepository
import contacts.repository.ContactMode
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import pagination.PaginationHelper
import pagination.PaginationState
import staticdata.CopyKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import viewstate.DataViewState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.LoadingViewState
import kotlin.coroutines.CoroutineContext

/**
 * The all-contacts screen: the participant's contacts of one event, page by page, narrowed by the
 * search text and the chosen lists (ContactListCategory), with bookmarks and notes, opening a
 * contact's detail on a card click. Written from its callers (fragment, composable, the search and
 * filter collectors of this package and the object graph's ScheduleFactory).
 */
class AllContactsListViewModel(
    private val favouriteAndNoteRepo: FavouriteAndNoteRepo,
    private val contactRepository: ContactListRepository,
    private val pager: PaginationHelper<ContactListAndInitiatorResponderDetails>,
    val params: ContactShareRequest,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val dispatcher: CoroutineContext,
    private val mainDispatcher: CoroutineContext,
    private val noteRouter: NoteRouter,
    private val appActions: AppActions,
    private val moshi: Moshi,
    private val appDataStore: SessionManager,
    private val textResolver: TextResolver,
) : ScopedViewModel(), AllContactsListContract, UiCopiesHolder, ScopedTaskRunner by ActionStateHelper() {

    /**
     * Starts with an empty string and only ALL_CONTACTS; load reads it once when it starts,
     * openFilters reads its list types for the ticks, and publish counts them.
     */
    val filterOptionsState = MutableStateFlow(AllContactsListFilterOptions("", listOf(ContactFetchType.ALL_CONTACTS)))
    private val searchQuery = MutableStateFlow("")
    val searchQueryState: Flow<String> get() = searchQuery
    /**
     * With no replay, events emitted before start's collector subscribes are lost; with eight
     * spare slots and DROP_OLDEST, tryEmit never fails and a backlog beyond eight drops the oldest
     * unhandled events.
     */
    val uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val viewState = MutableStateFlow<ViewState>(ViewState.Progress)
    val stateFlow: StateFlow<ViewState> = viewState.asStateFlow()
    override val uiState2: StateFlow<*> get() = stateFlow
    /**
     * One slot with DROP_OLDEST and no replay: a collector sees only completions that happen while
     * it is subscribed, and a slow one sees only the latest.
     */
    private val refreshDone = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Null until the first response arrives, and while it is null, update and publish return
     * without doing anything.
     */
    private var streamData: ContactListStreamData<AllContactsListResponse>? = null
    /**
     * The load in progress, cancelled as soon as another load starts.
     */
    private var loadJob: Job? = null
    private var started = false

    fun getFilters(): StateFlow<AllContactsListFilterOptions> = filterOptionsState.asStateFlow()
    fun refreshEvents(): Flow<Unit> = refreshDone.asSharedFlow()
    fun actionStates(): Observable<ActionState> = scope
    fun getContext(): AppActions? = appActions
    override fun getUiState() = refreshDone.asSharedFlow()
    override fun getPaginationState(): StateFlow<PaginationState> = pager.getPaginationState()

    override fun start() {
        // Repeated calls return here, so the search job and the event collector are launched once
        // per view model.
        if (started) return
        started = true
        viewModelScope.launch { SearchSubscriptionJob(this@AllContactsListViewModel).subscribe() }
        viewModelScope.launch(mainDispatcher) {
            // onStart emits Start into this collector directly, so the first load begins when
            // collection starts and cannot be lost from the uiEvents buffer.
            uiEvents.onStart { emit(UiEvent.Start) }.collect { onEvent(it) }
        }
    }

    private fun onEvent(event: UiEvent) {
        when (event) {
            // The event goes on to load, where showsProgress decides whether the current list is
            // blanked first.
            UiEvent.Start, UiEvent.Refresh, UiEvent.Retry -> load(event)
            is UiEvent.NewContactNotificationReceived -> if (event.shouldReloadData) load(UiEvent.Refresh)
            is UiEvent.SignalEvent<*> -> when (val signal = event.signal) {
                is AllContactsListAction.FilterOptionsChanged -> {
                    // Set before load so that the load's read of filterOptionsState already sees
                    // the new options.
                    filterOptionsState.value = signal.newFilterOptions
                    load(event)
                }
                AllContactsListAction.FilterClicked -> openFilters()
            }
            is UiEvent.CardClicked -> openDetail(event.position)
            is UiEvent.NoteClicked -> openDetail(event.position)
            is UiEvent.BookMarkClicked -> toggleBookmark(event.position)
            is UiEvent.BookMarkUpdated -> update { it.withBookmark(event.contactId, event.bookmakred, event) }
            is UiEvent.NoteUpdated -> update { data ->
                val notes = data.entityVsNoteMap.toMutableMap()
                // A null response means the note is gone, so the contact's entry is removed;
                // otherwise the new note replaces it.
                event.updatedNoteResponse?.let { notes[event.contactId] = it } ?: notes.remove(event.contactId)
                // The response and bookmarks stay as they were; only the signal and the notes
                // change before publishing.
                data.copy(signal = event, entityVsNoteMap = notes)
            }
            is UiEvent.ContactDeleted -> load(UiEvent.Refresh)
            is UiEvent.ChatClicked, UiEvent.ScanQrClicked -> Unit
        }
    }

    /** Fetches bookmarks and notes, then the contact pages; each page rebuilds the whole list. */
    private fun load(event: UiEvent) {
        // Cancelling the previous job first keeps at most one load collecting pages at a time.
        loadJob?.cancel()
        // Loads whose event does not ask for progress keep the current list on screen while they
        // run.
        if (event.showsProgress()) viewState.value = ViewState.Progress
        loadJob = viewModelScope.launch(dispatcher) {
            try {
                // Fetched once per load, for CONTACT entities only, and shared by every page:
                // bookmarks as a set of entity ids, notes as a map by entity id.
                val bookmarks = favouriteAndNoteRepo.getBookmarks(params.eventId, setOf(AgendaSource.CONTACT)).map { it.entityId }.toSet()
                val notes = favouriteAndNoteRepo.getNotes(params.eventId, setOf(AgendaSource.CONTACT)).associateBy { it.entityId }
                // Read once, so the options in force when the load began apply to every page it
                // requests.
                val options = filterOptionsState.value
                flow<Any?> {
                    // The pager calls this for each page; the previous response's timeStamp goes
                    // into the request, and null is sent when there is no previous response.
                    pager.pagedDataFlow<ContactListAndInitiatorResponderDetails, AllContactsListResponse> { page, previous ->
                        contactRepository.fetchAllContactsListResponse(
                            AllContactsListRequest(page, params.eventParticipantId, params.eventId, ContactMode.CONTACT_SHARE, options, previous?.timeStamp)
                        )
                    }.collect(ContactListResponseMapper(this, this@AllContactsListViewModel))
                }.collect { response ->
                    streamData = ContactListStreamData(response as AllContactsListResponse, event, bookmarks, notes)
                    // The cells are rebuilt from this response's contacts alone, not appended to
                    // those shown before.
                    publish()
                    refreshDone.tryEmit(Unit)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by a newer load or by the scope ends the coroutine
                // instead of being shown as an error.
                throw e
            } catch (e: Exception) {
                // The whole screen turns to the error state, and refreshDone still fires so its
                // collectors hear that this attempt ended.
                viewState.value = ViewState.Failure(UiErrorException.fromThrowable(uiCopiesProvider, e).errorState)
                refreshDone.tryEmit(Unit)
            }
        }
    }

    private fun update(change: (ContactListStreamData<AllContactsListResponse>) -> ContactListStreamData<AllContactsListResponse>) {
        // A null streamData returns before change runs, so bookmark and note events before the
        // first response change nothing.
        streamData = streamData?.let(change) ?: return
        publish()
    }

    private fun publish() {
        val data = streamData ?: return
        val response = data.response
        val cells = response.contacts.asSequence()
            .map(ContactListItemMapper(params.eventParticipantId, response.participantDetails, data, true)).toList()
        // For example, options counting two lists, 120 contacts in total and 30 matching give
        // Counts(2, 120, 30), whose hasChanges is true.
        val counts = Counts(filterOptionsState.value.countFilteredListTypes(), response.totalResultsCount, response.filteredContacts)
        // An empty result still carries its counts, so the screen can show them without any cells.
        viewState.value = if (cells.isEmpty()) ViewState.Empty(null, counts) else ViewState.ListLoadedState(cells, counts)
    }

    /**
     * Positions index the cells on screen; in any state that is not a ContactItemsProvider, or for
     * an index out of range, this gives null and the tap is ignored.
     */
    private fun cellAt(position: Int): ContactListCellViewModel? = (viewState.value as? ContactItemsProvider)?.items?.getOrNull(position)

    private fun openDetail(position: Int) {
        val cell = cellAt(position) ?: return
        // A contact deleted on its detail leaves the list (DeleteClickCoroutine).
        ContactDetailCallbacks.onContactOpened = { uiEvents.tryEmit(UiEvent.ContactDeleted(it)) }
        noteRouter.navigateToDetail(
            ContactDetailArgs(
                cell.id, cell.uiVersion, params.eventId, params.eventParticipantId, cell.participant, ContactSource.FROM_PARAM,
                cell.bookmarked, streamData?.entityVsNoteMap?.get(cell.id), ContactDetailCallbacks, NOTE_MAX_LENGTH, false
            )
        )
    }

    private fun toggleBookmark(position: Int) {
        val cell = cellAt(position) ?: return
        viewModelScope.launch(dispatcher) {
            try {
                // Decided by the cell's flag at tap time: to unbookmark, this event's contact
                // bookmarks are fetched again and each one with the cell's id is removed;
                // otherwise one is created.
                if (cell.bookmarked) {
                    favouriteAndNoteRepo.getBookmarks(params.eventId, setOf(AgendaSource.CONTACT))
                        .filter { it.entityId == cell.id }.forEach { favouriteAndNoteRepo.removeBookmark(it.entityId) }
                } else {
                    favouriteAndNoteRepo.createBookmark(params.eventId, cell.id, AgendaSource.CONTACT)
                }
                // Goes through uiEvents as BookMarkUpdated, which patches streamData with
                // withBookmark, so the list changes without refetching pages.
                uiEvents.tryEmit(UiEvent.BookMarkUpdated(cell.id, !cell.bookmarked))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed toggle replaces the whole list with the error state.
                viewState.value = ViewState.Failure(UiErrorException.fromThrowable(uiCopiesProvider, e).errorState)
            }
        }
    }

    /**
     * Opens the list choice (the plugin selection screen): the lists in display order, the chosen
     * ones ticked. Applying it reloads the list with the lists then ticked (SelectedFiltersHandler).
     */
    private fun openFilters() {
        val chosen = filterOptionsState.value.listTypes
        // Every category is listed in DisplayOrderComparator's order and is ticked when its
        // fetchType is among the current list types.
        val items = ContactListCategory.entries.sortedWith(DisplayOrderComparator())
            .map { PluginSelectionItem(it.fetchType in chosen, uiCopiesProvider.formatCopy(it.label()), it) }
        val section = PluginSelectionSection(ContactListCategory::class.java.name, uiCopiesProvider.formatCopy(ContactListLabel.MY_CONTACTS))
        // Assigned before the selection screen opens, so applying the choice reaches this view
        // model through SelectedFiltersHandler.
        SelectionCallbacks.onItemsChanged = SelectedFiltersHandler(this)
        val selection = PluginTypeParcelable(PluginSelection.FilterSelection(mapOf(section to items)))
        noteRouter.slideUpRouteRelay.accept(ContactListFetchTask(PluginHostFactory(selection), null, null, 0))
    }

    /**
     * The when has no else, so a new ContactListCategory entry does not compile until it gets a
     * label here.
     */
    private fun ContactListCategory.label(): CopyKey = when (this) {
        ContactListCategory.INITIATED_BY_ME -> ContactListLabel.INITIATED_BY_ME_FILTER
        ContactListCategory.RECEIVED_BY_ME -> ContactListLabel.RECEIVED_BY_ME_FILTER
        ContactListCategory.ADDED_VIA_CHAT -> ContactListLabel.ADDED_BY_CHAT
        ContactListCategory.FAVOURITES -> UiCopyKey.FAVOURITES
        ContactListCategory.NOTES -> UiCopyKey.NOTES
    }

    fun onFilterClicked() {
        uiEvents.tryEmit(UiEvent.SignalEvent(AllContactsListAction.FilterClicked))
    }

    override fun onSearchQueryChanged(query: String?) {
        // A null query is stored as an empty string.
        searchQuery.value = query.orEmpty()
    }

    override fun onRefreshRequested() {
        uiEvents.tryEmit(UiEvent.Refresh)
    }

    override fun setPageSize(newPageSize: Int) {
        uiEvents.tryEmit(UiEvent.CardClicked(newPageSize))
    }

    override fun refresh() {
        uiEvents.tryEmit(UiEvent.Refresh)
    }

    override fun selectItem(position: Int) {
        uiEvents.tryEmit(UiEvent.NoteClicked(position))
    }

    override fun bookmarkItem(position: Int) {
        uiEvents.tryEmit(UiEvent.BookMarkClicked(position))
    }

    override fun chatWithItem(position: Int) {
        uiEvents.tryEmit(UiEvent.ChatClicked(position))
    }

    /** A contact-share notification reloads the list. */
    override fun applyFilters(filters: Map<Any, Any?>?) {
        // A null map becomes empty, and the flag true makes onEvent reload the list.
        uiEvents.tryEmit(UiEvent.NewContactNotificationReceived(filters.orEmpty(), true))
    }

    override fun clearSearch() {
        searchQuery.value = ""
    }

    override fun retryLoad() {
        uiEvents.tryEmit(UiEvent.Retry)
    }

    override fun loadNextPage() = pager.loadNextPage()

    /** Opens the badge scanner; a scanned badge becomes a contact of this event. */
    fun startScan() {
        val args = app.contacts.scan.EventParticipantArgs(params.eventId, params.eventParticipantId, params.eventId, NOTE_MAX_LENGTH)
        noteRouter.enqueueRoute(contactlist.ContactListFetchTask({ app.contacts.scan.ScanContactFragment.newInstance(args) }, null, null, 6))
    }

    override fun retry() {
        // After a failed load the whole load is retried; otherwise the retry is left to the pager.
        if (viewState.value is ViewState.Failure) retryLoad() else pager.retry()
    }

    companion object {
        /** The longest note the contact detail screen accepts. */
        const val NOTE_MAX_LENGTH = 500
    }

    interface Factory {
        fun create(action: ContactShareRequest, pager: PaginationHelper<ContactListAndInitiatorResponderDetails>): AllContactsListViewModel
        fun map(action: ContactShareRequest, pager: PaginationHelper<ContactListAndInitiatorResponderDetails>): AllContactsListViewModel
    }

    /** The list counts shown above the contacts: chosen lists, all contacts, contacts that match. */
    interface ResultCounts {
        val appliedFilterCount: Int
        val totalResults: Int
        val filteredResults: Int
        /**
         * Counts(0, 40, 40) gives false; any applied filter, or fewer matches than the total,
         * gives true.
         */
        fun hasChanges(): Boolean = appliedFilterCount > 0 || totalResults != filteredResults
    }

    data class Counts(override val appliedFilterCount: Int, override val totalResults: Int, override val filteredResults: Int) : ResultCounts

    sealed interface ViewState {
        /** Whether the scan button shows (the fragment's name): while loading and over a loaded list. */
        fun isInitialLoading(): Boolean = false

        data object Progress : ViewState, LoadingViewState {
            override fun isInitialLoading() = true
        }

        /**
         * Delegates the three counts to counts, so an empty result answers hasChanges like a
         * loaded one.
         */
        data class Empty(override val message: String?, val counts: Counts) : ViewState, EmptyViewState, ResultCounts by counts

        data class Failure(override val type: UiErrorState) : ViewState, ErrorViewState

        sealed interface Content : ViewState, DataViewState

        data class ListLoadedState(
            val cellViewModels: List<ContactListCellViewModel>,
            val counts: Counts,
        ) : Content, ContactItemsProvider, ResultCounts by counts {
            /**
             * The cells that cellAt indexes into when a card, note or bookmark is tapped.
             */
            override val items: List<ContactListCellViewModel> get() = cellViewModels
            override fun isInitialLoading() = true
        }
    }
}
