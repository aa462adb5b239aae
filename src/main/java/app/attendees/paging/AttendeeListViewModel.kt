/*
 * Builds the attendee list screen's state from a stream of filter options and a reload counter.
 * Each change of either cancels the running page load and starts a new PagedListLoader run, which
 * is driven by next, retry and click signals on a shared signal stream. Each page is combined with
 * the bookmarked ids and notes, so a bookmark or note change rebuilds the rows without fetching
 * again. start must run once before any of this happens. The AttendeesView callbacks are reused
 * for row actions: showLoading asks for the next page, scrollToPage toggles a bookmark and
 * showPageNumber opens a row's note.
 */
package app.attendees.paging

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.attendee.AttendeeCellModel
import app.attendee.PageLoadState
import app.chat.channels.AttendeeListType
import app.event.model.AgendaSource
import app.melnero.FavouriteAndNoteRepo
import app.navigation.AppActions
import app.navigation.DialogCallbacks
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import com.norrovan.melnero.NoteResponse
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.attendees.data.AttendeeFilterOptions
import com.norrovan.attendees.data.OrganizationData
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * What [PagedListLoader] reads of the attendee list's view model: the footer's page state, the
 * copies, the page source and the organization clicks, with the paging signals and page data.
 */
abstract class AttendeesViewModel : ScopedViewModel() {
    abstract val state: MutableStateFlow<PageLoadState>
    abstract val copies: UiCopiesFormatter
    abstract val eventProvider: Lazy<SessionManager>
    abstract val listData: AttendeeDataSource
    abstract val organizationClicks: Channel<OrganizationData>

    /**
     * LoadSignal asks the loader for pages. ClickSignal carries an organization tap through the
     * same stream.
     */
    sealed class PageSignal : app.ui.state.ParcelableBase() {
        sealed class LoadSignal : PageSignal() {
            object Next : LoadSignal()
            object Refresh : LoadSignal()
        }
        sealed class ClickSignal : PageSignal() {
            class OrganizationClick(val id: String) : ClickSignal()
        }
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {}
    }

    /** The organizations loaded so far, by id. */
    data class OrganizationsState(val organizations: Map<String, OrganizationData>)
}

/**
 * The attendee list (RoomScreen): the event's organizations with their attendees, page by page
 * (PagedListLoader), narrowed by search text and list types, with the participant's bookmarks and
 * notes. A new search, filter or refresh starts again from page 1.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AttendeeListViewModel(
    private val repository: AttendeeRepository,
    val favouriteAndNoteRepo: FavouriteAndNoteRepo,
    private val appDataStore: SessionManager,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val appActions: AppActions,
) : AttendeesViewModel(), AttendeesView, UiCopiesHolder, ScopedTaskRunner by ActionStateHelper() {

    sealed class ViewState {
        object Loading : ViewState()
        data class Success(val items: List<AttendeeCellModel>, val reset: Boolean, val filterCount: Int) : ViewState() {
            /**
             * Takes the same fields in another order and delegates to the primary constructor, so
             * Success(2, items, true) equals Success(items, true, 2).
             */
            constructor(filterCount: Int, items: List<AttendeeCellModel>, reset: Boolean) : this(items, reset, filterCount)
        }
        /** Nothing matches the search text or filters. */
        data class Empty(val filterCount: Int) : ViewState()
        /** The event has no attendees at all. */
        object NoResults : ViewState()
        data class Error(val message: UiErrorState) : ViewState()
    }

    /**
     * The footer's paging state. It starts as Completed, so no spinner shows before the first
     * load.
     */
    override val state = MutableStateFlow<PageLoadState>(PageLoadState.Completed)
    override val copies: UiCopiesFormatter get() = uiCopiesProvider
    val copiesFormatter: UiCopiesFormatter get() = uiCopiesProvider
    override val eventProvider: Lazy<SessionManager> = lazyOf(appDataStore)
    override val listData: AttendeeDataSource get() = repository
    /**
     * Buffered, so a tap is kept until eventFlow's collector reads it. receiveAsFlow hands each
     * element to one collector only.
     */
    override val organizationClicks = Channel<OrganizationData>(Channel.BUFFERED)

    val viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * The starting filter is empty text with only ALL_PARTICIPANTS, which filterCount reports as
     * 0.
     */
    val filterState = MutableStateFlow(AttendeeFilterOptions("", listOf(AttendeeListType.ALL_PARTICIPANTS)))
    val filterOptions: MutableStateFlow<AttendeeFilterOptions> get() = filterState
    /**
     * Holds the bookmarked attendee ids and the notes by attendee id. It starts empty until
     * loadChangeableData fills it.
     */
    val changeableData = MutableStateFlow(AttendeeChangeableData(emptySet(), emptyMap()))
    /**
     * Set once by start. Its being non-null marks the view model as started and supplies the event
     * id for bookmarks.
     */
    var screenArgs: EventScreenArgs? = null
    /** The attendee whose note is being edited. */
    var selectedAttendee: AttendeeCellModel? = null
    // The names the note handler reads.
    val notesState: MutableStateFlow<AttendeeChangeableData> get() = changeableData
    val noteRepo: FavouriteAndNoteRepo get() = favouriteAndNoteRepo
    /**
     * There is no replay, so a signal sent while no loader collects is dropped. The buffer of 8
     * lets tryEmit succeed without suspending while the loader is busy.
     */
    private val pageSignals = MutableSharedFlow<PageSignal>(extraBufferCapacity = 8)
    internal val searchQueries = MutableStateFlow("")
    /**
     * A counter rather than a flag, so each refresh is a new value and combine emits again even
     * when the filters are unchanged.
     */
    private val reloads = MutableStateFlow(0)
    private val refreshFinished = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val errors = MutableStateFlow<String?>(null)
    /**
     * Maps an attendee id to its bookmark id. A key here means the attendee is bookmarked, and the
     * keys are what changeableData publishes.
     */
    private val bookmarkIds = mutableMapOf<String, String>()

    override val itemsFlow: SharedFlow<Any> get() = viewState
    override val errorState: StateFlow<String?> get() = errors.asStateFlow()
    override val loadingState: StateFlow<PageLoadState> get() = state.asStateFlow()
    override val stateFlow: StateFlow<PageLoadState> get() = state.asStateFlow()
    /**
     * Shared only while something collects it. openOrganization narrows it to OrganizationData.
     */
    override val eventFlow: SharedFlow<Any> =
        organizationClicks.receiveAsFlow().shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    override fun viewState(): Flow<ViewState> = viewState
    override fun uiActions(): Observable<ActionState> = scope
    override fun refreshFinished(): Flow<Boolean> = refreshFinished
    override fun openOrganization(): Flow<OrganizationData> = eventFlow.filterIsInstance()
    override fun footerState(): Flow<PageLoadState> = state

    /** ALL_PARTICIPANTS is not counted as a filter. */
    override fun filterCount(): Flow<Int> =
        filterState.map { options -> options.listTypes.count { it != AttendeeListType.ALL_PARTICIPANTS } }

    /**
     * The list types are the filter; AttendeeListType holds only ALL_PARTICIPANTS, so the picker
     * (PluginHostFactory) has nothing to offer and nothing opens.
     */
    override fun openFilters() {}

    override fun onSearchTextChanged(text: String?) {
        // A null text is stored as "", the same as a cleared search.
        searchQueries.value = text.orEmpty()
    }

    override fun refresh() {
        reloads.value++
    }

    /** Loads bookmarks and notes, then the pages; a second call (a new view) changes nothing. */
    override fun start(args: EventScreenArgs) {
        // A second start, for example from a recreated view, returns here, so no pipeline is
        // launched twice.
        if (screenArgs != null) return
        screenArgs = args
        viewModelScope.launch { SubscribeToSearchFlow(this@AttendeeListViewModel)() }
        // Runs alongside the page load. Pages show first with no bookmarks, then are rebuilt when
        // changeableData is set.
        viewModelScope.launch { loadChangeableData(args.eventId) }
        viewModelScope.launch {
            // flatMapLatest cancels the page run for the previous options before starting one for
            // the new options.
            combine(filterState, reloads) { options, _ -> options }
                .flatMapLatest { options -> pagesFor(options) }
                .collect {
                    viewState.value = it
                    // Emitted for every new state, not only after a refresh. The buffer of 1 keeps
                    // the emit from waiting on a slow collector.
                    refreshFinished.emit(true)
                }
        }
    }

    private fun pagesFor(options: AttendeeFilterOptions): Flow<ViewState> {
        // Created anew for each filter run and starting true. The same flag is passed to both
        // helpers below.
        val isFirst = Ref.BooleanRef().apply { element = true }
        // A new PagedListLoader is made for each collection and reads its next and retry requests
        // from pageSignals.
        val pages = flow { PagedListLoader(pageSignals, this@AttendeeListViewModel, options).collectPages(this) }
        // Uses the latest page with the latest changeableData. A bookmark change therefore
        // re-emits the current page, and a new page uses the current bookmarks.
        return combine(pages, changeableData) { page, _ -> buildViewStateLambda(this, page, isFirst) }
            .onEach { resetLoadingLambda(isFirst, it) }
            .catch { e -> emit(ViewState.Error(UiErrorException.fromThrowable(copies, e).errorState)) }
    }

    /**
     * Bookmarks load before notes. If either fails, the error is posted and changeableData keeps
     * its previous value, though bookmarkIds may already hold the loaded bookmarks.
     */
    private suspend fun loadChangeableData(eventId: String) {
        try {
            val bookmarks = favouriteAndNoteRepo.getBookmarks(eventId, setOf(AgendaSource.EVENT_PARTICIPANT))
            bookmarks.forEach { bookmarkIds[it.entityId] = it.id }
            val notes = AllNotesFetcher(this, eventId)()
            // toSet copies the keys, so later map changes do not alter the published set.
            changeableData.value = AttendeeChangeableData(bookmarkIds.keys.toSet(), notes)
        } catch (e: Exception) {
            postError(e)
        }
    }

    /**
     * The error reaches the screen two ways: as message text through errorState and as an
     * ActionState.Error through uiActions.
     */
    private fun postError(e: Throwable) {
        val errorState = UiErrorException.fromThrowable(copies, e).errorState
        showError(errorState.message)
        register(ActionState.Error(errorState))
    }

    /**
     * Returns null unless a Success list is shown and the position is inside it.
     */
    private fun itemAt(position: Int): AttendeeCellModel? =
        (viewState.value as? ViewState.Success)?.items?.getOrNull(position)

    /** The end of the list was reached: the next page is asked for. */
    override fun showLoading() {
        // If no loader is collecting, or the buffer is full, the request is dropped.
        pageSignals.tryEmit(PageSignal.LoadSignal.Next)
    }

    /** The footer's retry: the failed page is asked for again. */
    override fun hideLoading() {
        pageSignals.tryEmit(PageSignal.LoadSignal.Refresh)
    }

    override fun showError(message: String) {
        errors.value = message
    }

    override fun onLoadComplete() {
        state.value = PageLoadState.Completed
    }

    override fun onRefresh() = refresh()

    override fun onPageSignal(signal: PageSignal) {
        pageSignals.tryEmit(signal)
    }

    /** An organization row was tapped: its sponsor details open when it has a sponsor profile. */
    override fun highlightOrganization(organizationId: Int) {
        // The argument is used as a list position. A row that is not an organization is ignored.
        val item = itemAt(organizationId) as? AttendeeCellModel.OrgCellViewModel ?: return
        // The loader receives the click through the page signal stream, not through
        // organizationClicks directly.
        pageSignals.tryEmit(PageSignal.ClickSignal.OrganizationClick(item.id))
    }

    /** The bookmark icon of the attendee row at [page] was tapped: its bookmark is toggled. */
    override fun scrollToPage(page: Int) {
        val item = itemAt(page) as? AttendeeCellModel.AttendeeCellViewModel ?: return
        // Before start has run there is no event id, so the tap does nothing.
        val eventId = screenArgs?.eventId ?: return
        viewModelScope.launch {
            try {
                val bookmarkId = bookmarkIds[item.id]
                // With a bookmark the tap removes it, and without one it creates one and keeps the
                // new bookmark's id.
                if (bookmarkId != null) {
                    favouriteAndNoteRepo.removeBookmark(item.id)
                    // The local map changes only after the repository call succeeds. A failure
                    // leaves it as it was and posts the error.
                    bookmarkIds.remove(item.id)
                } else {
                    bookmarkIds[item.id] = favouriteAndNoteRepo.createBookmark(eventId, item.id, AgendaSource.EVENT_PARTICIPANT).id
                }
                // Publishing the new set makes the combine in pagesFor rebuild the rows with the
                // toggled icon.
                changeableData.value = changeableData.value.copy(bookMarks = bookmarkIds.keys.toSet())
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    /** The note icon of the attendee row at [page] was tapped: the notepad opens with its note. */
    override fun showPageNumber(page: Int) {
        val cell = itemAt(page) as? AttendeeCellModel.AttendeeCellViewModel ?: return
        // Kept so the note handler knows which attendee's note is being edited.
        selectedAttendee = cell
        val existingNote = changeableData.value.notes[cell.id]
        // A shared static slot holds the save action for the notice's answer. A later tap replaces
        // it.
        NotificationCallbacks.onNotificationAction = NoteSaveAction(this, cell, existingNote)
        // The notice is titled with the row's label and prefilled with any existing note text.
        appActions.showNotice(NotificationParcel(cell.label.toString(), null, existingNote?.noteText, false, 1000, true))
    }

    suspend fun handleNoteAnswer(response: NoteResponse?, noteText: String?, callbacks: DialogCallbacks?, note: AttendeeCellModel) =
        HandleNoteAnswer(this, response, noteText, callbacks, note)()

    override fun onCleared() {
        // Clears the shared action, which was built with this view model, so it does not outlive
        // the screen.
        NotificationCallbacks.onNotificationAction = null
        super.onCleared()
    }
}
