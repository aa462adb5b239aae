package app.nordarix

import com.norrovan.core.copy.UiCopyKey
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
import app.displaynote.DisplayNote
import app.displaynote.DisplayNoteRepo
import app.displaynote.DisplayNoteRepoImpl
import app.event.ProgramEventArgs
import app.event.SavedListNavigator
import app.event.SavedListNavigatorImpl
import app.event.model.NordaRixRequestType
import app.exhibitor.AddToScheduleAgendaWithElapsed
import app.exhibitor.NordaRixCellType
import app.exhibitor.NordaRixEntryPoint
import app.exhibitor.ExhibitorRepo
import app.exhibitor.ExhibitorRepoImpl
import app.exhibitor.ExhibitorUserData
import app.bravano.list.NordaRixChannel
import app.bravano.list.NordaRixDataSource
import app.nordarix.presenter.NordaRixPresenter
import app.nordarix.presenter.NordaRixSectionEvent
import app.nordarix.presenter.NordaRixSectionState
import app.nordarix.presenter.MyListsHandler
import app.nordarix.presenter.SelectionListNavigation
import app.nordarix.presenter.SystemGeneratedListHandler
import app.melnero.FavouriteAndNoteRepo
import app.melnero.FavouriteAndNoteRepoImpl
import app.navigation.AddToScheduleParcel
import app.navigation.AppActions
import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.navigation.NoteAction
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.navigation.SlotCallbacks
import app.presenter.presenterContext
import app.presenter.presenterFlow
import selection.filter.SelectionResultCallbacks
import app.selection2.SelectableListState
import app.selection2.SelectableType
import app.selectionlists.SelectionListHandler
import app.selectionlists.SelectionListType
import app.selections.FilterState
import app.session2.SessionManager
import app.ui.ResourceProvider
import app.ui.ScopedViewModel
import app.ui.search.SearchBarState
import launch.ScopeHolder
import pagination.PaginationController
import pagination.PaginationHelper
import staticdata.CopyKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class NordaRixViewModel(
    repo: ExhibitorRepoImpl,
    favouriteRepo: FavouriteAndNoteRepoImpl,
    displayNoteRepo: DisplayNoteRepoImpl,
    override val args: ProgramEventArgs,
    override val uiCopiesProvider: UiCopiesFormatter,
    override val uiContext: CoroutineContext,
    savedListNavigator: SavedListNavigatorImpl,
    private val mainNavigationRouteHandler: AppActions,
    private val appDataStore: SessionManager,
    override val moshi: Moshi,
    override val paginationHelper: PaginationHelper<SelectableListState>,
    resources: ResourceProvider,
    override val platformConstantCopyProvider: TextResolver,
    override val ioContext: CoroutineContext,
) : ScopedViewModel(), FeedbackHostViewModel, ScopeHolder, UiCopiesHolder, ScopedTaskRunner by ActionStateHelper(),
    NordaRixDataSource, NordaRixChannel, PaginationController {

    override val exhibitorRepo: ExhibitorRepo = repo
    override val favouriteRepo: FavouriteAndNoteRepo = favouriteRepo
    override val displayNoteRepo: DisplayNoteRepo = displayNoteRepo
    override val recompositionMode: RecompositionMode = RecompositionMode.ContextClock
    private val savedListNavigator: SavedListNavigator = savedListNavigator

    private var pendingDisplayNote: Result<DisplayNote>? = null

    /**
     * These event flows use one extra buffer slot and DROP_OLDEST, so tryEmit never suspends or
     * fails. A burst with no collector keeps only the newest value, and earlier ones are lost.
     */
    private val resultAvailableEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val displayNoteEvents = MutableSharedFlow<DisplayNote>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val navigateBackFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val searchQueries = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override var inboundSelections: Map<String, InboundSelection> = emptyMap()
        private set

    private val uiState = MutableStateFlow<NordaRixState>(NordaRixState.Loading)

    override val sectionHandlers: Map<SelectionListType, SelectionListHandler<NordaRixSectionState, NordaRixSectionEvent>> =
        mapOf(
            SelectionListType.SYSTEM_GENERATED to SystemGeneratedListHandler,
            SelectionListType.MY_LISTS to MyListsHandler,
        )

    internal val listConfiguration = MutableStateFlow<NordaRixConfiguration?>(null)
    override val filterOptionsState = MutableStateFlow<NordaRixFilterOptionsState?>(null)

    private val listPresenter = NordaRixPresenter(this, resources)
    private val selectionListNavigation = SelectionListNavigation(this)

    /**
     * Skips the initial null and repeated equal values, so collectors see only real changes.
     */
    override val filterOptions: Flow<NordaRixFilterOptionsState> =
        filterOptionsState.filterNotNull().distinctUntilChanged()

    override val searchBarEvents = MutableSharedFlow<SearchBarState.Event>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val userData = MutableStateFlow(ExhibitorUserData(emptySet(), emptyMap(), emptyMap()))

    init {
        // The bookmark and note refresh and the configuration observer run as separate coroutines.
        // The observer then keeps collecting until viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            refreshList()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeConfigurationChanges()
        }
    }

    override val paginationState
        get() = paginationHelper.state.asStateFlow()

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

    override val currentFilterOptions: FilterState?
        get() = filterOptionsState.value

    override val listUserData
        get() = userData

    override val taskRunner: ScopedTaskRunner
        get() = this

    override fun loadNextPage() {
        paginationHelper.loadNextPage()
    }

    override fun retry() {
        paginationHelper.retry()
    }

    override fun setConfiguration(configuration: NordaRixConfiguration) {
        listConfiguration.value = configuration
    }

    override fun setFilterOptions(state: NordaRixFilterOptionsState) {
        filterOptionsState.value = state
    }

    override fun updateInboundSelections(inbounds: Map<String, InboundSelection>) {
        inboundSelections = inbounds
    }

    override fun setUserData(userData: ExhibitorUserData) {
        this.userData.value = userData
    }

    override fun onDisplayNoteResult(result: Result<DisplayNote>) {
        pendingDisplayNote = result
    }

    /**
     * Only a successful result is emitted, and a failure is dropped silently. The stored result is
     * not cleared, so calling this again re-emits the same note.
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

    override fun openSelectionList() {
        // When no destination is built for args.listId, nothing happens.
        val destination = selectionListNavigation.createDestination(args.listId)
        if (destination != null) {
            savedListNavigator.navigate(destination, "selectionList")
        }
    }

    /**
     * Reloads bookmarks and notes on every resume, so changes made on other screens are picked up.
     * Pagination is not restarted here.
     */
    override fun onResume() {
        viewModelScope.launch(Dispatchers.IO) {
            refreshList()
        }
    }

    // Drops the static result callbacks registered by this screen.
    override fun onCleared() {
        NoteAction.onDismiss = null
        NoteAction.onDelete = null
        NoteAction.onSave = null
        NotificationCallbacks.onNotificationAction = null
        SlotCallbacks.saveCallback = null
        SlotCallbacks.removeCallback = null
        SelectionResultCallbacks.callback = null
        super.onCleared()
    }

    override fun start() {
        viewModelScope.launch(Dispatchers.IO) {
            presenterFlow(presenterContext()) {
                listPresenter.present()
            }.collect { state ->
                if (state is NordaRixContent) {
                    // Emits only when a presented state is NordaRixContent, and carries
                    // whether the last display-note result succeeded. It is false when no result
                    // has been stored yet.
                    resultAvailableEvents.tryEmit(pendingDisplayNote?.isSuccess == true)
                }
                uiState.value = state
            }
        }
    }

    override fun onSaveNote(position: Int) {
        // Returns silently unless the state is Loaded and the position holds an Organization cell.
        // An out-of-range position yields null from getOrNull rather than throwing.
        val items = (uiState.value as? NordaRixState.Loaded)?.recyclerData?.cellViewModels ?: return
        val cell = items.getOrNull(position) as? NordaRixCellType.Organization ?: return

        // The note is read when the notice opens and captured by the callback. saveNote then gets
        // the note as it was at that moment, even if userData changes before the user submits.
        val existingNote = userData.value.notes[cell.id]
        // This is a static slot, so a later onSaveNote on any screen replaces this callback.
        // onCleared sets it back to null.
        NotificationCallbacks.onNotificationAction = { noteText, action ->
            viewModelScope.launch(Dispatchers.IO) {
                saveNote(existingNote, noteText, action, cell)
            }
        }

        val displayNoteParcel = NotificationParcel(
            cell.template.getTitle(),
            null,
            existingNote?.noteText,
            false,
            1000,
            true,
        )

        mainNavigationRouteHandler.showNotice(displayNoteParcel)
    }

    override fun onItemClick(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val items = (uiState.value as? NordaRixState.Loaded)?.recyclerData?.cellViewModels ?: return@launch
            val cell = items.getOrNull(position) as? NordaRixCellType.Organization ?: return@launch

            // A click opens mode selection only when the configured selectable type is
            // ORGANIZATION. Otherwise it does nothing.
            if (listConfiguration.value?.selectableType == SelectableType.ORGANIZATION) {
                // An upcoming activity id is passed only when the list was entered from
                // SELECTIONS_IN_PROGRAM. Every other entry point sends null.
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
                mainNavigationRouteHandler.openModeSelection(parcel)
            }
        }
    }

    override fun onFavouriteClick(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val items = (uiState.value as? NordaRixState.Loaded)?.recyclerData?.cellViewModels ?: return@launch
                val cell = items.getOrNull(position) as? NordaRixCellType.Organization ?: return@launch
                val orgId = cell.id
                clearActionState()
                // Works on a copy of the bookmarked set and publishes it only after the repository
                // call returns. If the call throws, userData stays unchanged and the error is
                // reported instead.
                val bookmarkedIds = userData.value.bookmarkedIds.toMutableSet()
                val isFavourite = cell.bookmarked

                if (isFavourite) {
                    favouriteRepo.removeBookmark(orgId)
                    bookmarkedIds.remove(cell.id)
                } else {
                    favouriteRepo.createBookmark(
                        args.programId,
                        orgId,
                        NordaRixRequestType.PROGRAM_ORGANIZATION,
                    )
                    bookmarkedIds.add(cell.id)
                }

                userData.value = userData.value.copy(bookmarkedIds = bookmarkedIds)

                // Reads cell.bookmarked, the state captured before the toggle, so the message
                // matches the action taken: removed when the cell was bookmarked, saved when it
                // was not.
                val successKey = if (cell.bookmarked) {
                    UiCopyKey.BOOKMARK_REMOVED_SUCCESSFULLY
                } else {
                    UiCopyKey.BOOKMARK_SAVED_SUCCESSFULLY
                }
                notifyProgress(uiCopiesProvider.formatCopy(successKey))
            } catch (e: Exception) {
                reportError(uiCopiesProvider, e, CopyKey.Ok)
            }
        }
    }

    override fun addToSchedule(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val items = (uiState.value as? NordaRixState.Loaded)?.recyclerData?.cellViewModels ?: return@launch
            val cell = items.getOrNull(position) as? NordaRixCellType.Organization ?: return@launch

            // Both callbacks capture this cell's id and replace the static slots. Only the most
            // recently opened add-to-schedule flow updates scheduledAgendas.
            SlotCallbacks.saveCallback = { agendaParcel, hasElapsed ->
                val agendas = userData.value.scheduledAgendas.toMutableMap()
                agendas[cell.id] = AddToScheduleAgendaWithElapsed(agendaParcel, hasElapsed)
                userData.value = userData.value.copy(scheduledAgendas = agendas.toMap())
            }
            SlotCallbacks.removeCallback = { _ ->
                val agendas = userData.value.scheduledAgendas.toMutableMap()
                agendas.remove(cell.id)
                userData.value = userData.value.copy(scheduledAgendas = agendas.toMap())
            }

            val entry = userData.value.scheduledAgendas[cell.id]
            val template = cell.template

            mainNavigationRouteHandler.addToSchedule(
                AddToScheduleParcel(
                    entry?.agendaParcel,
                    args.programId,
                    args.upcomingActivityId,
                    cell.id,
                    template.getType(),
                    template.getTitle(),
                    true,
                ),
            )
        }
    }

    private suspend fun refreshList() {
        try {
            val bookmarkedIds = favouriteRepo.getBookmarkedIds(args.programId)
            val notes = favouriteRepo.getNotes(args.programId)
            // Both reads must succeed before userData is updated. If either throws, the previous
            // bookmarks and notes are kept.
            userData.value = userData.value.copy(bookmarkedIds = bookmarkedIds, notes = notes)
        } catch (e: Exception) {
            reportError(uiCopiesProvider, e, CopyKey.Ok)
        }
    }

    private suspend fun observeConfigurationChanges() {
        // Every non-null configuration restarts pagination through retry. Setting the same
        // configuration again still triggers a reload, because MutableStateFlow only skips values
        // equal to the current one.
        listConfiguration.filterNotNull().collect {
            paginationHelper.retry()
        }
    }

    private suspend fun saveNote(
        existingNote: NoteResponse?,
        noteText: String,
        action: NoteAction,
        cell: NordaRixCellType.Organization,
    ) {
        try {
            val note = favouriteRepo.saveNote(args.programId, cell.id, existingNote, noteText, action)
            val notes = userData.value.notes.toMutableMap()
            // The value returned by the repository replaces any cached note for this cell.
            notes[cell.id] = note
            userData.value = userData.value.copy(notes = notes.toMap())
        } catch (e: Exception) {
            reportError(uiCopiesProvider, e, CopyKey.Ok)
        }
    }

    interface ViewModelFactory {
        fun create(
            args: ProgramEventArgs,
            paginationHelper: PaginationHelper<SelectableListState>,
        ): NordaRixViewModel
    }
}
