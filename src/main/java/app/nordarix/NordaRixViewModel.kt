/*
 * Drives a selectable exhibitor list screen for one program. It holds the screen state, the user's
 * bookmarks, notes and agenda entries, and the list's configuration and filter options, and it
 * turns UI actions into repository calls, navigation and one-shot events. Construction launches a
 * bookmark and note refresh and a collector that retries pagination for each non-null
 * configuration. start() then launches default filter emission, the search subscription, setup and
 * the presenter loop that writes uiState. Position-based actions read their cell from the current
 * LoadedState, and dialog results come back through static callback holders that onCleared
 * empties.
 */
package app.nordarix

import staticdata.UiCopyKey
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import com.norrovan.melnero.NoteResponse
import com.norrovan.selections.data.InboundSelection

import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import com.squareup.moshi.Moshi

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.displaynote.DisplayNoteInfo
import app.displaynote.DisplayNoteRepo
import app.event.ProgramEventArgs
import app.event.SavedListNavigator
import app.event.SavedListNavigatorImpl
import app.event.model.NordaRixRequestType
import app.exhibitor.AddToScheduleAgendaParcelWithElapsedState
import app.exhibitor.NordaRixCellType
import app.exhibitor.NordaRixEntryPoint
import app.exhibitor.ExhibitorRepo
import app.exhibitor.ExhibitorUserChangeableData
import app.bravano.list.NordaRixChannel
import app.bravano.list.NordaRixDataSource
import app.bravano.list.NordaRixItemFactory
import app.selections.predefined.DefaultListSource
import app.bravano.list.NordaRixContext
import app.bravano.list.MyListsSelectionStrategy
import app.bravano.list.NordaRixDelegate
import app.bravano.list.SystemGeneratedSelectionStrategy
import app.melnero.FavouriteAndNoteRepo
import app.navigation.ExhibitorParcel
import app.navigation.AppActions
import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.navigation.DialogCallbacks
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.navigation.SlotCallbacks
import app.presenter.presenterContext
import app.presenter.presenterFlow
import selection.filter.SelectionResultCallbacks
import app.selection2.SelectableListState
import app.selection2.RecipientKind
import app.selections.predefined.FilterParcelFactory
import app.selections.predefined.ListOrigin
import app.selections.FilterState
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.search.SearchBarState
import launch.ScopeHolder
import pagination.PaginationController
import pagination.PaginationHelper
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.bravano.list.NordaRixSetupCoroutine
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.ui.state.UiErrorException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Implements several interfaces at once, so many members below expose the same flows or forward to
 * the same setters under a second name.
 */
class NordaRixViewModel(
    repo: ExhibitorRepo,
    favouriteRepo: FavouriteAndNoteRepo,
    displayNoteRepo: DisplayNoteRepo,
    override val args: ProgramEventArgs,
    override val uiCopiesProvider: UiCopiesFormatter,
    override val uiContext: CoroutineContext,
    savedListNavigator: SavedListNavigatorImpl,
    private val mainNavigationRouteHandler: AppActions,
    internal val appDataStore: SessionManager,
    override val moshi: Moshi,
    override val paginationHelper: PaginationHelper<SelectableListState>,
    dateFormatter: LocaleDateFormatter,
    override val platformConstantCopyProvider: TextResolver,
    override val ioContext: CoroutineContext,
) : ScopedViewModel(), NordaRixView, ScopeHolder, UiCopiesHolder, ScopedTaskRunner by ActionStateHelper(),
    NordaRixDataSource, NordaRixChannel, PaginationController {

    /**
     * Constructor arguments are republished as interface properties so that the helpers given
     * `this` (listPresenter, selectionListNavigation, the setup and note handlers) can reach them.
     */
    override val exhibitorRepo: ExhibitorRepo = repo
    override val favouriteRepo: FavouriteAndNoteRepo = favouriteRepo
    override val displayNoteRepo: DisplayNoteRepo = displayNoteRepo
    /**
     * RecompositionMode.ContextClock makes Molecule recompose on the MonotonicFrameClock found in
     * the collecting coroutine's context, so that context has to supply one.
     */
    override val stateSaver: RecompositionMode = RecompositionMode.ContextClock
    private val savedListNavigator: SavedListNavigator = savedListNavigator

    /**
     * Holds the latest display-note result and stays null until onDisplayNoteResult runs. Both
     * emitPendingDisplayNote and the presenter loop read it, and a failed result is kept but never
     * emitted.
     */
    private var pendingDisplayNote: Result<DisplayNoteInfo>? = null

    /**
     * The one-shot event flows share this buffer shape: one extra slot, and the oldest value is
     * dropped on overflow, so tryEmit never suspends or fails. With no replay, an event sent while
     * nobody collects is lost. If two events arrive before the collector takes the first, only the
     * newer one is delivered.
     */
    private val resultAvailableEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val displayNoteEvents = MutableSharedFlow<DisplayNoteInfo>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val navigateBackFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * onSearchQueryChanged pushes every keystroke's query here. When the collector lags,
     * intermediate queries are dropped and only the latest pending one remains.
     */
    internal val searchQueries = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Replaced as a whole map, never merged, by updateInboundSelections or its alias
     * setInboundSelections. Only this class can write it.
     */
    override var inboundSelections: Map<String, InboundSelection> = emptyMap()
        private set

    /**
     * Starts in LoadingState. Afterwards it is written by setUp on failure and twice per presented
     * state by the presenter loop in start().
     */
    private val uiState = MutableStateFlow<NordaRixState>(NordaRixState.LoadingState)

    /**
     * Exposed again as filterHelpers. An origin missing from this map has no factory.
     */
    override val sectionHandlers: Map<ListOrigin, FilterParcelFactory<NordaRixContext, DefaultListSource>> =
        mapOf(
            ListOrigin.SYSTEM_GENERATED to SystemGeneratedSelectionStrategy,
            ListOrigin.MY_LISTS to MyListsSelectionStrategy,
        )

    /**
     * Null until setConfiguration runs. observeConfigurationChanges skips the null, and
     * resetFilters does nothing while it is null.
     */
    internal val listConfiguration = MutableStateFlow<NordaRixConfiguration?>(null)
    /**
     * Null means no options have been chosen yet. filterFlow and currentFilterOptions both read
     * this flow.
     */
    override val filterOptionsState = MutableStateFlow<NordaRixFilterOptionsState?>(null)

    /**
     * Property initializers run in declaration order, so when these helpers receive `this`,
     * filterFlow, searchBarEvents, userData and errorFlow are still uninitialized.
     */
    private val listPresenter = NordaRixItemFactory(this, dateFormatter)
    private val selectionListNavigation = NordaRixDelegate(this)

    /**
     * Emits only real changes. For example, setting options a, then null, then a makes the
     * StateFlow emit a, null, a; filterNotNull leaves a, a; and distinctUntilChanged passes a
     * once.
     */
    override val filterFlow: Flow<NordaRixFilterOptionsState> =
        filterOptionsState.filterNotNull().distinctUntilChanged()

    override val searchBarEvents = MutableSharedFlow<SearchBarState.Event>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Starts with nothing bookmarked, noted or scheduled. refreshList fills bookmarks and notes,
     * onFavouriteClick edits bookmarks, and the slot callbacks in addToSchedule edit agendas.
     */
    override val userData = MutableStateFlow(ExhibitorUserChangeableData(emptySet(), emptyMap(), emptyMap()))

    /**
     * The two coroutines run independently on IO, so the refresh and the configuration observer
     * have no order between them. The observer lives as long as viewModelScope.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            refreshList()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeConfigurationChanges()
        }
    }

    override fun getPaginationState()
        = paginationHelper.state.asStateFlow()

    /**
     * A read-only view, so only this class writes the screen state.
     */
    override val state
        get() = uiState.asStateFlow()

    override val resultAvailable
        get() = resultAvailableEvents.asSharedFlow()

    override val displayNotes
        get() = displayNoteEvents.asSharedFlow()

    override val navigateBackEvents
        get() = navigateBackFlow.asSharedFlow()

    override val configuration
        get() = listConfiguration

    /**
     * A snapshot of filterOptionsState. It is null before any options are set.
     */
    override val currentFilterOptions: FilterState?
        get() = filterOptionsState.value

    override val listUserData
        get() = userData

    /**
     * Returns this instance, whose ScopedTaskRunner members are delegated to the ActionStateHelper
     * created in the supertype list.
     */
    override val taskRunner: ScopedTaskRunner
        get() = this

    override fun loadNextPage() {
        paginationHelper.loadNextPage()
    }

    override fun retry() {
        paginationHelper.retry()
    }

    /**
     * A non-null value makes observeConfigurationChanges call paginationHelper.retry. StateFlow
     * ignores an equal value, so setting the same configuration again does not reload.
     */
    override fun setConfiguration(configuration: NordaRixConfiguration) {
        listConfiguration.value = configuration
    }

    override fun setFilterOptions(state: NordaRixFilterOptionsState?) {
        filterOptionsState.value = state
    }

    override fun updateInboundSelections(inbounds: Map<String, InboundSelection>) {
        inboundSelections = inbounds
    }

    override fun setUserData(userData: ExhibitorUserChangeableData) {
        this.userData.value = userData
    }

    /**
     * Only stores the result. Nothing is emitted until emitPendingDisplayNote runs or the
     * presenter shows a NordaRixContent state.
     */
    override fun onDisplayNoteResult(result: Result<DisplayNoteInfo>) {
        pendingDisplayNote = result
    }

    /**
     * A null or failed result emits nothing. The result is kept after emitting, so a second call
     * sends the same note again.
     */
    override fun emitPendingDisplayNote() {
        val displayNote = pendingDisplayNote?.getOrNull()
        if (displayNote != null) {
            displayNoteEvents.tryEmit(displayNote)
        }
    }

    override fun navigateBack() {
        navigateBackFlow.tryEmit(Unit)
    }

    override fun onSearchQueryChanged(query: String) {
        searchQueries.tryEmit(query)
    }

    override fun expandSearch() {
        searchBarEvents.tryEmit(SearchBarState.Event.Expanded(true))
    }

    override fun collapseSearch() {
        searchBarEvents.tryEmit(SearchBarState.Event.Collapsed)
    }

    /**
     * Does nothing when createDestination returns null for the list id.
     */
    override fun openSelectionList() {
        val destination = selectionListNavigation.createDestination(args.listId)
        if (destination != null) {
            SavedListNavigator.SavedListNavigatorDefaults.openSavedList(savedListNavigator, destination, "selectionList")
        }
    }

    /**
     * Runs on every resume. It replaces the bookmarks and notes in userData and keeps agendas as
     * they are.
     */
    override fun onResume() {
        viewModelScope.launch(Dispatchers.IO) {
            refreshList()
        }
    }

    // Drops the static result callbacks registered by this screen.
    override fun onCleared() {
        // Once cleared, a dialog, notification or slot result that arrives late finds no lambda,
        // so nothing that captured this instance runs.
        DialogCallbacks.onClose = null
        DialogCallbacks.onItemSelected = null
        DialogCallbacks.onBack = null
        NotificationCallbacks.onNotificationAction = null
        SlotCallbacks.onSlotSelected = null
        SlotCallbacks.onSlotIdSelected = null
        SelectionResultCallbacks.onSelectionsChanged = null
        super.onCleared()
    }

    /**
     * Each call launches four coroutines without checking for earlier ones, so a second call
     * duplicates the presenter loop and the subscriptions. The four start in no guaranteed order.
     */
    override fun start() {
        // The list's setup (configuration, display note, bookmarks, notes, visits, inbound
        // selections), its default filters and the search box feed the presenter below.
        viewModelScope.launch(Dispatchers.IO) { DefaultFilterOptionsEmitter(this@NordaRixViewModel).invoke() }
        // Runs the subscriber's invoke operator inside its own IO coroutine.
        viewModelScope.launch(Dispatchers.IO) { SearchFlowSubscriber(this@NordaRixViewModel)() }
        viewModelScope.launch(Dispatchers.IO) { setUp() }
        viewModelScope.launch(Dispatchers.IO) {
            presenterFlow(presenterContext()) {
                // Shown as soon as it is built: the list's retry reads the shown page right after
                // (currentPage), and through the flow's buffer that could still be the page before.
                listPresenter.present().also { uiState.value = it }
            }.collect { state ->
                if (state is NordaRixContent) {
                    // Emits only when a presented state is NordaRixContent, and carries
                    // whether the last display-note result succeeded. It is false when no result
                    // has been stored yet.
                    resultAvailableEvents.tryEmit(pendingDisplayNote?.isSuccess == true)
                }
                // For a content state, resultAvailable fires before this write, so its collectors
                // see the event while the previous state is still shown.
                uiState.value = state
            }
        }
    }

    /**
     * Returns silently unless a LoadedState is shown and the index holds a selectable cell; for
     * example, index 3 in a two-cell list or a LoadingState does nothing.
     */
    override fun onSaveNote(position: Int) {
        val items = (uiState.value as? NordaRixState.LoadedState)?.recyclerData?.cellViewModels ?: return
        val cell = items.getOrNull(position) as? NordaRixCellType.NordaRixSelectableCellViewModelType ?: return

        val existingNote = userData.value.notes[cell.id]
        // Replaces any earlier callback, so only the dialog opened last can save. The existing
        // note and the cell are captured when the dialog opens, not when it is confirmed.
        NotificationCallbacks.onNotificationAction = { noteText, action ->
            viewModelScope.launch(Dispatchers.IO) {
                saveNote(existingNote, noteText, action, cell)
            }
        }

        // The dialog is prefilled with the cell's title and the current note text, which is null
        // when the cell has no note.
        val displayNoteParcel = NotificationParcel(
            cell.template.title,
            null,
            existingNote?.noteText,
            false,
            1000,
            true,
        )

        mainNavigationRouteHandler.showNotice(displayNoteParcel)
    }

    /**
     * Only lists whose selectable type is ORGANIZATION navigate; for any other type a click does
     * nothing. The upcoming activity id is passed only for the SELECTIONS_IN_PROGRAM entry point.
     */
    override fun onItemClick(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val items = (uiState.value as? NordaRixState.LoadedState)?.recyclerData?.cellViewModels ?: return@launch
            val cell = items.getOrNull(position) as? NordaRixCellType.NordaRixSelectableCellViewModelType ?: return@launch

            if (listConfiguration.value?.selectableType == RecipientKind.ORGANIZATION) {
                val upcomingActivityId = if (args.entryPoint == NordaRixEntryPoint.SELECTIONS_IN_PROGRAM) {
                    args.upcomingActivityId
                } else {
                    null
                }
                val parcel = ModeParcel(
                    cell.id,
                    upcomingActivityId,
                    args.eventParticipantId,
                    DisplayProfileMode.ORG,
                )
                mainNavigationRouteHandler.openModeSelection(parcel, NavigationRouteTransactionOptions(DeliveryType.Push))
            }
        }
    }

    /**
     * Uses the presented cell's bookmarked flag, not userData. For example, a cell with
     * bookmarked=true calls removeBookmark, drops its id from bookMarks and shows
     * BOOKMARK_REMOVED_SUCCESSFULLY. The action dialog is dismissed before the repository call, so
     * it also closes when that call fails.
     */
    override fun onFavouriteClick(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val items = (uiState.value as? NordaRixState.LoadedState)?.recyclerData?.cellViewModels ?: return@launch
                val cell = items.getOrNull(position) as? NordaRixCellType.NordaRixSelectableCellViewModelType ?: return@launch
                val orgId = cell.id
                dismissActionDialog()
                // Applies the change to the current bookmarked set only after the repository
                // call returns. If the call throws, userData stays unchanged and the error is
                // reported instead.
                val isFavourite = cell.bookmarked

                if (isFavourite) {
                    favouriteRepo.removeBookmark(orgId)
                } else {
                    favouriteRepo.createBookmark(
                        args.programId,
                        orgId,
                        NordaRixRequestType.PROGRAM_ORGANIZATION,
                    )
                }

                // update re-applies the lambda if another writer changed userData in between.
                // Because the ids form a set, removing an absent id or adding a present one leaves
                // it unchanged.
                userData.update { data ->
                    if (isFavourite) {
                        data.copy(bookMarks = data.bookMarks - cell.id)
                    } else {
                        data.copy(bookMarks = data.bookMarks + cell.id)
                    }
                }

                // Reads the same flag as isFavourite, so the message matches the branch taken
                // above.
                val successKey = if (cell.bookmarked) {
                    UiCopyKey.BOOKMARK_REMOVED_SUCCESSFULLY
                } else {
                    UiCopyKey.BOOKMARK_SAVED_SUCCESSFULLY
                }
                notifyProgress(uiCopiesProvider.formatCopy(successKey))
            } catch (e: Exception) {
                // Any exception from the dismissal, the repository call or the message is reported
                // with the Ok copy, and userData keeps its earlier bookmarks.
                reportError(uiCopiesProvider, e, UiCopyKey.Ok)
            }
        }
    }

    /**
     * Passes any earlier agenda parcel for this cell to the exhibitor screen, or null when none
     * exists.
     */
    override fun addToSchedule(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val items = (uiState.value as? NordaRixState.LoadedState)?.recyclerData?.cellViewModels ?: return@launch
            val cell = items.getOrNull(position) as? NordaRixCellType.NordaRixSelectableCellViewModelType ?: return@launch

            // Both callbacks are keyed by the captured cell id and write a fresh map so userData
            // emits a new value. Opening another cell replaces these callbacks, so results go only
            // to the latest cell.
            SlotCallbacks.onSlotSelected = { agendaParcel, hasElapsed ->
                val agendas = userData.value.agendas.toMutableMap()
                agendas[cell.id] = AddToScheduleAgendaParcelWithElapsedState(agendaParcel, hasElapsed)
                userData.value = userData.value.copy(agendas = agendas.toMap())
            }
            SlotCallbacks.onSlotIdSelected = { _ ->
                val agendas = userData.value.agendas.toMutableMap()
                agendas.remove(cell.id)
                userData.value = userData.value.copy(agendas = agendas.toMap())
            }

            val entry = userData.value.agendas[cell.id]
            val template = cell.template

            mainNavigationRouteHandler.openExhibitor(
                ExhibitorParcel(
                    entry?.agendaParcel,
                    args.programId,
                    args.upcomingActivityId,
                    cell.id,
                    null,
                    template.title,
                    true,
                ),
            )
        }
    }

    /**
     * Both reads must succeed before anything is written. If getNotes throws, the fetched
     * bookmarks are discarded as well and the error is reported.
     */
    private suspend fun refreshList() {
        try {
            val bookmarkedIds = favouriteRepo.getBookmarkedIds(args.programId)
            val notes = favouriteRepo.getNotes(args.programId)
            userData.value = userData.value.copy(bookMarks = bookmarkedIds, notes = notes)
        } catch (e: Exception) {
            reportError(uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }

    /**
     * Suspends for as long as viewModelScope lives. It reloads pagination once for each distinct
     * non-null configuration and skips the initial null.
     */
    private suspend fun observeConfigurationChanges() {
        listConfiguration.filterNotNull().collect {
            paginationHelper.retry()
        }
    }

    /**
     * Errors from the note handler are reported instead of being thrown into the callback's
     * coroutine.
     */
    private suspend fun saveNote(
        existingNote: NoteResponse?,
        noteText: String,
        action: DialogCallbacks,
        cell: NordaRixCellType.NordaRixSelectableCellViewModelType,
    ) {
        try {
            NoteAnswerHandler(this, existingNote, noteText, action, cell)()
        } catch (e: Exception) {
            reportError(uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }

    // The note dialog's handler reads the user data and saves through the bookmark repository.
    internal val agendaState get() = userData
    internal val bookmarks get() = favouriteRepo

    // A failed setup shows as the list's error state.
    private suspend fun setUp() {
        try {
            // Invokes the setup with the item factory, which receives the setup's results through
            // the interface members below.
            NordaRixSetupCoroutine(listPresenter)()
        } catch (e: Exception) {
            uiState.value = NordaRixState.ErrorState(UiErrorException.fromThrowable(uiCopiesProvider, e).errorState)
        }
    }

    // ScopeHolder: the presenter recomposes on the frame clock of the session context the graph
    // hands in last (NordaRixFactory passes the IO context first).
    override val scope2: CoroutineContext get() = ioContext

    // NordaRixDataSource and NordaRixChannel under the names their callers use.
    override val requestParams get() = args
    /**
     * Mirrors uiState: the ErrorState's type when an error is shown, null otherwise. Eagerly
     * starts it at construction, and it returns to null as soon as any other state is written.
     */
    override val errorFlow = uiState.map { (it as? NordaRixState.ErrorState)?.type }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    override val selectionsFlow get() = userData
    override val displayNoteRepository get() = displayNoteRepo
    override val bookmarkRepository get() = favouriteRepo
    override val exhibitorRepository get() = exhibitorRepo
    override val stateHolder get() = this
    /**
     * These three forward to the setters above, so both names write the same fields.
     */
    override fun setNordaRixState(selections: ExhibitorUserChangeableData) = setUserData(selections)
    override fun setAddToScheduleList(results: Result<DisplayNoteInfo>) = onDisplayNoteResult(results)
    override fun setInboundSelections(inboundList: Map<String, InboundSelection>) = updateInboundSelections(inboundList)
    override fun observeFilterOptions() = filterOptionsState
    override fun observeConfiguration() = listConfiguration
    override val copyFormatter get() = platformConstantCopyProvider
    override val filterHelpers get() = sectionHandlers

    // SelectableStreamHelper: the presenter reads the current options, pages and states here.
    override val filterOptions get() = filterOptionsState.value
    override val pagingSource get() = paginationHelper.state
    override val cardsStream get() = paginationHelper
    override val stateFlow get() = uiState
    /**
     * Returns taskRunner, which is this instance.
     */
    override val analyticsTracker get() = taskRunner

    // Called before each state the presenter shows; the options are read afresh from
    // filterOptionsState each time, so nothing is kept that needs refreshing.
    override fun refresh() = Unit

    // NordaRixView: the screen's pull to refresh reloads the list's setup and ends with an event.
    override val events = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * The same flow as resultAvailable: true only when the stored display-note result succeeded.
     */
    override val noteEvents get() = resultAvailable
    override val snackbarEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Retries the pagination helper's last load, not the setup; onRefresh reruns the setup.
     */
    override fun onRetry() = retry()
    override fun hideKeyboard() = Unit
    override fun onBackPressed() = navigateBack()
    override fun showErrorSnackbar(message: Int) {
        snackbarEvents.tryEmit(message)
    }
    /**
     * setUp catches its own errors and finishes first, so the event always marks the end of a
     * refresh, including one that ended in ErrorState.
     */
    override fun onRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            setUp()
            events.tryEmit(Unit)
        }
    }
    /**
     * Opens the note dialog for the cell at that index through onSaveNote.
     */
    override fun onNoteSaved(index: Int) = onSaveNote(index)

    // Back to the configuration's default list, with no search text or secondary filters.
    override fun resetFilters() {
        // Does nothing before a configuration is set. The configuration is captured before the
        // launch, so a later change does not affect this reset.
        val configuration = listConfiguration.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            DefaultFilterOptionsEmitter.DefaultFilterCollector(this@NordaRixViewModel).emit(configuration)
        }
    }

    /**
     * Callers supply only the arguments and the pagination helper, and the implementation provides
     * the other dependencies.
     */
    interface ViewModelFactory {
        fun create(
            args: ProgramEventArgs,
            paginationHelper: PaginationHelper<SelectableListState>,
        ): NordaRixViewModel
    }
}

// The participant's bookmarked and noted exhibitors of the program, by exhibitor id.
private suspend fun FavouriteAndNoteRepo.getBookmarkedIds(programId: String) =
    getBookmarks(programId, setOf(NordaRixRequestType.PROGRAM_ORGANIZATION)).map { it.entityId }.toSet()

/**
 * associateBy keeps the last of several notes that share an entityId. The inner call takes two
 * arguments, so it cannot resolve to this one-argument extension.
 */
private suspend fun FavouriteAndNoteRepo.getNotes(programId: String) =
    getNotes(programId, setOf(NordaRixRequestType.PROGRAM_ORGANIZATION)).associateBy { it.entityId }
