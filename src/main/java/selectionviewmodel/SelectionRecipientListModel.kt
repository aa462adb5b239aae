/*
 * The model keeps its state in a handful of MutableStateFlows: list state, configuration, counts,
 * selections, filter options and the active saved list. The helpers reach these through the many
 * overridden getters, so several interface names read or write the same flow. Nothing loads until
 * start(), which launches loadData, two collaborators of the list helper and presentList. Each new
 * set of filter options restarts paging, and the presenter turns the pages, the selections and the
 * active saved list into the RecipientListState that the screen's flows map from. Dialogs, menus
 * and messages leave through small SharedFlows that keep no history. The cell and button handlers
 * mostly change the filter options or hand the work to the action helper.
 */
package selectionviewmodel

import actions.SelectionAction
import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import app.displaynote.DisplayNoteInfo
import app.displaynote.DisplayNoteRepository
import app.event.ParticipantRef
import app.event.SavedListRoute
import app.event.SavedListNavigatorImpl
import app.event.SelectionCountsInfo
import app.event.SelectionDataSource
import app.event.SavedListArgs
import app.event.SavedListFragmentProvider
import app.selection2.SelectionListGroup
import app.selections.SelectableFilterController
import app.selections.predefined.FilterParcelFactory
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterDataSource
import selection.filter.SelectionFilterActor
import selection.filter.SavedListCallbacks
import selection.filter.SelectionFilterChannel
import app.event.SelectionMetaDataPoller
import app.event.NorleVikFragmentProvider
import app.fragment.factory.InboxRouter
import app.event.SelectionListEvent
import app.event.SelectionViewTypeDialogItem
import app.event.SelectionViewTypeDialogState
import app.event.model.ApplicableTag
import app.melnero.FavouriteAndNoteRepo
import app.messaging.HostedOptInState
import app.messaging.RecipientListState
import app.presenter.presenterContext
import app.presenter.presenterFlow
import app.selection.action.EmitDefaultFilterOptionsCoroutine
import app.selection.action.SelectionDetailActions
import app.selection.action.SelectionRecipientListActionHelper
import app.selection.action.ShortListClickedContinuation
import app.selection.action.ViewTypeChangeHandler
import app.selection2.CellViewModelMode
import app.selection2.SearchText
import app.selection2.SelectableListState
import app.selection2.SelectionActorBehaviour
import app.selection2.SelectionListType
import app.selection2.SelectionUserActionData
import app.selections.RecipientListHost
import app.selections.RecipientListViewModel
import app.session2.SessionManager
import app.ui.state.UiErrorException.UiErrorMapper
import com.norrovan.selections.data.SelectionActorDetails
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionInterestLevel
import com.norrovan.selections.data.SelectionMetaData
import com.norrovan.selections.data.SelectionRecipientListCounts
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import com.norrovan.selections.data.SelectionSavedList
import com.norrovan.selections.data.SelectionSavedListWithDirtyState
import com.norrovan.selections.data.SelectionScreenViewType
import com.norrovan.selections.data.SelectionSenderDetails
import com.squareup.moshi.Moshi
import copies.CopyKeys
import counter.messages.CounterMessageProvider
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import launch.ScopeHolder
import pagination.PaginationHelper
import pagination.PaginationState
import recipients.RecipientLoader
import staticdata.CopyKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import valdarel.DataStreamSetupCoroutine
import valdarel.MetadataChangeListenerCoroutine
import valdarel.SelectionCellDisplayConfigFactory
import valdarel.SelectionValdaRelHelper
import valdarel.listenToConfigurationChangesForActiveSavedList
import event.SelectionsInformationBar

/**
 * The matchmaking recipient list of one program participant ([parcel]): it loads the selection
 * configuration, counts, selections and bookmarks, pages the recipients for the current filters
 * through [SelectionValdaRelHelper], and carries out the list's actions through
 * [SelectionRecipientListActionHelper].
 */
internal class SelectionRecipientListModel(
    private val parcel: ParticipantRef,
    private val copies: UiCopiesFormatter,
    override val selectionRepository: SavedListRoute,
    private val favouriteRepo: FavouriteAndNoteRepo,
    override val displayNoteRepo: DisplayNoteRepository,
    override val analytics: SessionManager,
    override val recipientsList: Moshi,
    override val stringProvider: TextResolver,
    private val savedListNavigator: SavedListNavigatorImpl,
    override val selectionsByGroup: Map<CellViewModelMode, @JvmSuppressWildcards Provider<SelectionCellDisplayConfigFactory>>,
    detailActions: Map<CellViewModelMode, @JvmSuppressWildcards Provider<SelectionDetailActions>>,
    private val counterMessages: Map<ApplicableTag, @JvmSuppressWildcards Provider<CounterMessageProvider>>,
    private val paginationHelper: PaginationHelper<SelectableListState>,
    override val filterHelpers: Map<SelectionListGroup, @JvmSuppressWildcards FilterParcelFactory<FilterDataSource, DefaultListSource>>,
) : ViewModel(), valdarel.SelectionRecipientListViewModel, app.selection.action.SelectionRecipientListViewModel,
    SelectionDataSource, SelectionFilterChannel, ScopeHolder {

    /**
     * Receives the progress, snackbar and error reports of dismissDialog, showSnackbar,
     * showLoading, showError and reportError; observableWrapper exposes its scope to the screen.
     */
    private val actionStates = ActionStateHelper()
    /**
     * Starts as Loading, so isLoading is true and waitForUpdate suspends until the presenter or an
     * error sets another state.
     */
    private val state = MutableStateFlow<RecipientListState>(RecipientListState.Loading)
    override val configState = MutableStateFlow<SelectionConfiguration?>(null)
    /**
     * Holds the empty defaults until updateRecipients is called; hostedOptIn and
     * onMultiplierCountClicked read the latest value.
     */
    private val counts = MutableStateFlow(SelectionRecipientListCounts.Defaults.empty())
    override val savedListItems = MutableStateFlow(SelectionUserActionData(emptySet(), emptyMap()))
    private val optionsState = MutableStateFlow<SelectionRecipientListFilterOptionsState?>(null)
    private val savedListState = MutableStateFlow<SelectionSavedListWithDirtyState?>(null)
    /** The latest page of recipients, or the failure of the first one. */
    private val pages = MutableStateFlow<Any?>(null)
    /**
     * A plain var, not a flow: displayNoteVisibility reads it only when the list state emits, so a
     * note set by submitState shows once the state next changes.
     */
    private var displayNote: DisplayNoteInfo? = null
    private var started = false

    private val listChangeEvents = events<SelectionListEvent>()
    private val multiplierDialogs = events<SelectionCountsInfo>()
    private val viewTypeDialogs = events<SelectionViewTypeDialogState>()
    private val savedListMenus = events<SelectionSavedList>()
    private val displayNotes = events<DisplayNoteInfo>()
    private val counterReached = events<String>()

    private val listHelper = SelectionValdaRelHelper(copies, this, emptyMap(), this)
    /**
     * Built on viewModelScope, so whatever it launches is cancelled when the model is cleared.
     */
    private val poller = SelectionMetaDataPoller(viewModelScope, analytics, selectionRepository, this) {}
    private val actionHelper =
        SelectionRecipientListActionHelper(copies, this, savedListNavigator, detailActions, favouriteRepo)

    /**
     * Reading this before setSenderDetails has run throws UninitializedPropertyAccessException.
     */
    override lateinit var senderDetails: SelectionSenderDetails
        private set
    override var actorDetails: SelectionActorDetails? = null
        private set
    override var isLoadingMetadata: Boolean = false
        private set
    /**
     * True from construction until the first non-Loading state, and again after reloadData.
     */
    override val isLoading: Boolean get() = state.value is RecipientListState.Loading
    override val isListLoading: Boolean get() = isLoading

    override val scope: CoroutineScope get() = viewModelScope
    override val coroutineScope: CoroutineScope get() = viewModelScope
    override val coroutineContext: CoroutineContext get() = Dispatchers.IO
    override val scope2: CoroutineContext get() = Dispatchers.Main
    override val stateSaver: RecompositionMode get() = RecompositionMode.Immediate

    // The list is one program participant's: its id keys the selection calls, the program keys
    // bookmarks and display notes, and opening from hosted opt-in mode shows the outbound opt-ins.
    override val isOwner: Boolean get() = parcel.isEnabled
    override val isSelectionAvailable: Boolean get() = parcel.isEnabled
    override val savedListId: String get() = parcel.norleVikId
    override val listId: String get() = parcel.norleVikId
    override val selectionId: String get() = parcel.eventId
    override val selectionSenderId: String get() = parcel.programId
    override val partnerName: String get() = parcel.programId
    override val bookmarkRepository get() = favouriteRepo
    override val savedListUseCase get() = selectionRepository

    override val metadataSignal: StateFlow<SelectionConfiguration?> get() = configState
    override val configFlow: StateFlow<SelectionConfiguration?> get() = configState
    override val metadataFlow: StateFlow<SelectionRecipientListCounts> get() = counts
    override val recipientCounts: StateFlow<SelectionRecipientListCounts> get() = counts
    override val selectableCellFlow: StateFlow<Any?> get() = savedListItems
    override val sideEffects: StateFlow<RecipientListState> get() = state
    override val recipientListState: StateFlow<RecipientListState> get() = state
    override val filterOptionsFlow: StateFlow<SelectionRecipientListFilterOptionsState?> get() = optionsState
    override val filterOptionsState: StateFlow<SelectionRecipientListFilterOptionsState?> get() = optionsState
    override val currentMetaData: SelectionMetaData? get() = configState.value?.metaData

    // SelectionFilterChannel: the filter screen reads and writes the list's filters.
    override val optionsStateFlow: StateFlow<SelectionRecipientListFilterOptionsState?> get() = optionsState
    override val configuration: MutableStateFlow<SelectionConfiguration?> get() = configState
    override val isShowAllFlow: Boolean get() = isOwner
    override val copyFormatter: TextResolver get() = stringProvider
    override fun updateOptionsState(optionsState: SelectionRecipientListFilterOptionsState?) = setFilterOptionsState(optionsState)

    /** The states of the list, from loading to the loaded recipients or an error. */
    val listStates: StateFlow<RecipientListState> get() = state

    // SelectableStreamHelper

    override val filterOptions: SelectionRecipientListFilterOptionsState? get() = optionsState.value
    override val pagingSource: StateFlow<PaginationState> get() = paginationHelper.state
    override val cardsStream: PaginationHelper<SelectableListState> get() = paginationHelper
    override val uiCopiesProvider: UiCopiesFormatter get() = copies
    override val stateFlow: StateFlow<*> get() = savedListItems
    override val analyticsTracker: ScopedTaskRunner get() = actionStates
    override val filterFlow: Flow<SelectionRecipientListFilterOptionsState> get() = optionsState.filterNotNull()

    /** Loads the configuration, the counts and the selections, then pages the recipients. */
    fun start() {
        // A second call does nothing, so each of the four coroutines below is launched once per
        // model; all of them end with viewModelScope.
        if (started) return
        started = true
        // The loading and the two helper collaborators run on the IO dispatcher, while presentList
        // stays on viewModelScope's main dispatcher, where the state collector runs.
        viewModelScope.launch(Dispatchers.IO) { loadData() }
        viewModelScope.launch(Dispatchers.IO) { listenToConfigurationChangesForActiveSavedList(listHelper) }
        viewModelScope.launch(Dispatchers.IO) { MetadataChangeListenerCoroutine(listHelper) }
        viewModelScope.launch { presentList() }
    }

    private suspend fun loadData() {
        // Stays true for the whole setup, failed or not, because the finally block resets it.
        isLoadingMetadata = true
        try {
            DataStreamSetupCoroutine(listHelper)
            // Default options are emitted only when none are set yet, so options that arrived
            // earlier, for example from a saved list, are kept.
            if (optionsState.value == null) EmitDefaultFilterOptionsCoroutine(actionHelper).execute()
        } catch (e: Exception) {
            // Any failure of the setup or of the default options replaces the whole list with an
            // error state built from the localised copies.
            state.value = RecipientListState.Error(UiErrorMapper.fromThrowable(copies, e).errorState)
        } finally {
            isLoadingMetadata = false
        }
    }

    // Each change of the filters pages the recipients anew; the list state is presented from the
    // pages, the participant's own selections and bookmarks, and the active saved list.
    private suspend fun presentList() {
        // collectLatest cancels the previous options' block, with its paging and presenter, before
        // the new options run, so only the newest filters write pages or list states.
        listHelper.filterOptionsChanges.collectLatest { options ->
            pages.value = null
            // Clearing pages first keeps a page or failure of the previous filters from being
            // taken as the first page of these; coroutineScope holds this block open while the
            // paging job and the presenter below both run.
            coroutineScope {
                launch(Dispatchers.IO) {
                    try {
                        // Each page asks the list helper for that page number under these options;
                        // accumulatedItems, cardData, nextFlag and position fill the Page fields
                        // in that order.
                        paginationHelper.pagedDataFlow<SelectableListState, RecipientListHost> { page, _ ->
                            listHelper.fetchCount(options, page)
                        }.collect { data ->
                            pages.value = RecipientLoader.Page(
                                data.accumulatedItems,
                                data.originalResponse.cardData,
                                data.originalResponse.nextFlag,
                                data.originalResponse.position,
                            )
                        }
                    } catch (e: Exception) {
                        // A failure is stored in place of a page. The merge below lets only Page
                        // values through, so a failure reaches the presenter only through the
                        // first-page lambda.
                        pages.value = e
                    }
                }
                presenterFlow(presenterContext()) {
                    // The last lambda suspends until paging writes its first non-null value for
                    // these options: a Page is returned, while a stored exception is rethrown, so
                    // a failure of the first page reaches the presenter. Later pages and changes
                    // to the selections or the active saved list arrive through the merged flow.
                    RecipientListViewModel.ViewModelHelper.rememberListState(
                        listHelper,
                        listHelper.emptyState,
                        merge(savedListItems, savedListState, pages.filterIsInstance<RecipientLoader.Page>()),
                    ) { pages.filterNotNull().first().let { it as? RecipientLoader.Page ?: throw it as Throwable } }
                }.collect { state.value = it }
            }
        }
    }

    /**
     * Hands the request to the pagination helper, which serves the same paged flow that
     * presentList collects.
     */
    fun loadNextPage() = paginationHelper.loadNextPage()

    // valdarel.SelectionRecipientListViewModel

    override fun reloadData() {
        // Only shows the loading state; the next state the presenter produces replaces it.
        state.value = RecipientListState.Loading
    }

    override fun onChangeSignal(signal: SelectionListEvent?) {
        // A null signal is dropped, and with no collector the event is lost (see events).
        if (signal != null) listChangeEvents.tryEmit(signal)
    }

    override fun setSelectedFilter(filter: SelectionUserActionData) {
        savedListItems.value = filter
    }

    override fun setSenderDetails(senderDetails: SelectionSenderDetails) {
        this.senderDetails = senderDetails
    }

    override fun updateRecipients(summary: SelectionRecipientListCounts) {
        counts.value = summary
    }

    override fun clearSelection() {
        savedListState.value = null
    }

    override fun notifyMetadataChanged() {
        // Runs on IO; a failure is shown as an action error with an Ok button and leaves the list
        // state as it is.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                listHelper.fetchSelectionsListAndUpdateUseChangeableData()
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }

    override fun applyConfiguration(configuration: SelectionConfiguration) {
        configState.value = configuration
    }

    override fun setFilterOptionsState(options: SelectionRecipientListFilterOptionsState?) {
        optionsState.value = options
        // The active saved list always follows the options, so null options also clear it.
        savedListState.value = options?.savedListWithDirtyState
    }

    override fun setActorDetails(selectedParticipant: SelectionActorDetails) {
        actorDetails = selectedParticipant
    }

    override fun submitState(state: Any?) {
        // Anything but a successful Result of a DisplayNoteInfo leaves no note, which hides the
        // note icon and makes onDisplayNoteClicked do nothing.
        @Suppress("UNCHECKED_CAST")
        displayNote = (state as? Result<DisplayNoteInfo>)?.getOrNull()
    }

    // app.selection.action.SelectionRecipientListViewModel

    override fun setConfiguration(configuration: SelectionConfiguration?) {
        configState.value = configuration
    }

    /**
     * notifyProgress with no arguments; showSnackbar below passes a text and duration to the same
     * call.
     */
    override fun dismissDialog() = actionStates.notifyProgress()

    override fun setListState(userActionData: SelectionUserActionData) = setSelectedFilter(userActionData)

    override fun showSnackbar(text: String?, diameter: Long) = actionStates.notifyProgress(text, diameter)

    override fun showDialog(dialog: SelectionCountsInfo) {
        multiplierDialogs.tryEmit(dialog)
    }

    override fun setFilterOptions(filterOptions: SelectionRecipientListFilterOptionsState?) =
        setFilterOptionsState(filterOptions)

    override val listName: String get() = parcel.norleVikId

    override fun setViewType(viewType: SelectionScreenViewType) {
        // Launched on viewModelScope, so the update is dropped if the model is cleared first.
        viewModelScope.launch { valdarel.ViewTypeUpdater(listHelper, viewType) }
    }

    // A selection the program refuses (its limit is reached) shows the program's own message;
    // other failures show as the action's error.
    override suspend fun emitError(exception: Exception) {
        val error = UiErrorMapper.fromThrowable(copies, exception).errorState
        if (error.isUnprocessable) counterReached.tryEmit(error.message) else reportError(exception)
    }

    override fun addSavedList(it: SelectionSavedList) {
        // Appended without checking for an existing entry; with no configuration loaded yet, the
        // list is not kept.
        configState.value = configState.value?.let { config -> config.copy(mySavedSearches = config.mySavedSearches + it) }
    }

    /**
     * Returns the flow itself, so a caller's writes change the active saved list that the
     * presenter and onSaveViewClicked read.
     */
    override fun getSavedListState(): MutableStateFlow<SelectionSavedListWithDirtyState?> = savedListState

    override fun showError(uiCopiesProvider: UiCopiesFormatter, e: Throwable, okCopy: CopyKey) =
        actionStates.reportError(uiCopiesProvider, e, okCopy)

    override fun showLoading() = actionStates.showInProgress()

    // The presenter calls refresh, so reload, before each state it shows: only a failed page is
    // retried, as a retry of a complete list would ask for the page after its last without end.
    override fun reload() {
        if (paginationHelper.state.value is PaginationState.PageLoadingFailed) paginationHelper.retry()
        // Runs whatever the paging state, so every refresh also refetches the selections in the
        // background.
        notifyMetadataChanged()
    }

    /** Waits until the list shows the recipients again after a change was sent. */
    override suspend fun waitForUpdate() {
        // Returns at once when the current state is already not Loading, because StateFlow.first
        // checks the current value first.
        state.first { it !is RecipientListState.Loading }
    }

    override fun clearFilters() {
        // Clears the options at once, then emits the defaults on IO; until they arrive, the
        // handlers that need options return early.
        optionsState.value = null
        viewModelScope.launch(Dispatchers.IO) { EmitDefaultFilterOptionsCoroutine(actionHelper).execute() }
    }

    // The detail screen takes the event and the event participant of the list under these names.
    override val locale: String get() = parcel.eventParticipantId

    override fun onAction(action: SelectionAction) {
        // Only the Error event is handled; any other action leaves the state unchanged.
        when (action) {
            is SelectionAction.Event.Error -> state.value =
                RecipientListState.Error(UiErrorMapper.fromThrowable(copies, action.throwable).errorState)
        }
    }

    override fun applyFilter(dialogState: SelectionViewTypeDialogState) {
        viewTypeDialogs.tryEmit(dialogState)
    }

    override val selectionName: String get() = parcel.eventId

    // SelectionDataSource

    override fun setMetaData(metaData: SelectionMetaData?) {
        // A null metadata is ignored, and so is any metadata that arrives before a configuration
        // is set, since copy runs only on a non-null configuration.
        if (metaData != null) configState.value = configState.value?.copy(metaData = metaData)
    }

    /**
     * Errors of background work go to the action states with an Ok button, not to the list state.
     */
    private fun reportError(e: Throwable) = actionStates.reportError(copies, e, staticdata.UiCopyKey.Ok)

    // What the screen shows and the actions it sends

    /** The action states (loading, done, failed) of the list's actions. */
    fun observableWrapper() = actionStates.scope

    /**
     * Only ListLoaded and Empty carry an information bar; other states emit nothing, so collectors
     * keep the last bar.
     */
    fun uiState(): Flow<SelectionsInformationBar> = state.mapNotNull { it.informationBar() }

    fun getListLoadingView(): Flow<Boolean> = state.map { it is RecipientListState.Loading }

    /**
     * False while loading or on error, because informationBar is null for those states.
     */
    fun bottomBarVisibility(): Flow<Boolean> = state.map { it.informationBar() != null }

    // The top bar's text is the information bar (the saved list's name, the counts), which the
    // state collector binds into the same view; the counts label is the bottom bar's.
    fun resultsCount(): Flow<String> = emptyFlow()

    /**
     * Loading and Error emit nothing, so the title shown stays the last one a loaded, empty or
     * network-empty state gave.
     */
    fun screenTitle(): Flow<String> = state.mapNotNull {
        when (it) {
            is RecipientListState.ListLoaded -> it.screenTitle
            is RecipientListState.Empty -> it.screenTitle
            is RecipientListState.NetworkEmpty -> it.screenTitle
            else -> null
        }
    }

    /**
     * Emits only for Error states that have a message.
     */
    fun errorMessage(): Flow<String> = state.mapNotNull { (it as? RecipientListState.Error)?.type?.message }

    /**
     * Emits false on every state change, so an indicator bound to it is turned off whenever the
     * list state moves.
     */
    fun refreshing(): Flow<Boolean> = state.map { false }

    fun listChanges(): Flow<SelectionListEvent> = listChangeEvents

    fun multiplierDialog(): Flow<SelectionCountsInfo> = multiplierDialogs

    fun viewTypeDialog(): Flow<SelectionViewTypeDialogState> = viewTypeDialogs

    fun savedListMenu(): Flow<SelectionSavedList> = savedListMenus

    fun infoDialog(): Flow<DisplayNoteInfo> = displayNotes

    /** The display note icon shows on a loaded list once the program has a note for it. */
    fun displayNoteVisibility(): Flow<Boolean> = state.map { it is RecipientListState.ListLoaded && displayNote != null }

    /**
     * The pagination helper's own state: loading, loaded or a failed page, with the footer's retry
     * in loadRecipients.
     */
    fun selectionItems(): Flow<PaginationState> = paginationHelper.state

    /** The counts with the hosted opt-in note, which shows for the inbound opt-ins of a participant. */
    private val hostedOptIn = combine(counts, configState.filterNotNull()) { counts, config ->
        val behaviour = config.resolveActorBehaviour(isOwner)
        // With no provider for the counts' tag, or a provider that returns no message, the message
        // is null, so the note is hidden and its text is empty.
        val message = counterMessages[counts.applicableTag]?.get()
            ?.getOptInMessage(copies, behaviour, counts)
        // shareIn with Eagerly starts this combine during construction, before start(); it emits
        // once a configuration is set and replays the latest state to each new collector. counts
        // and configState are declared above it, as Kotlin initialises properties top to bottom.
        HostedOptInState(
            counts,
            behaviour == SelectionActorBehaviour.OPT_IN_INBOUND && message != null,
            message.orEmpty(),
            config.featureFlags.outboundInOptInEnabled,
        )
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    fun recipientCountFlow(): SharedFlow<HostedOptInState> = hostedOptIn

    /**
     * Emits an empty string while the note is hidden.
     */
    fun hostedOptInWarning(): Flow<String> = recipientCountFlow().map { it.optInMessage }

    fun onSearchQueryChanged(query: String) {
        // Nothing happens before options exist, or when the query equals the current text, so
        // repeated identical input causes no reload.
        val options = optionsState.value ?: return
        if (options.freeText.text == query) return
        // A blank query clears the search; otherwise the text is kept. Typing "abc" with a saved
        // list active gives UnchangedSearchText("abc") and marks that list dirty, so saving offers
        // to update it.
        val text = if (query.isBlank()) SearchText.EmptySearchText.EMPTY else SearchText.UnchangedSearchText(query)
        setFilterOptions(options.copy(freeText = text, savedListWithDirtyState = options.savedListWithDirtyState?.copy(isDirty = true)))
    }

    fun onSearchOpened() {
        // Keeps the current text and only marks the search as opened.
        val options = optionsState.value ?: return
        setFilterOptions(options.copy(freeText = SearchText.OpenedSearchText(options.freeText.text)))
    }

    fun onSearchClosed() = clearSearch()

    fun clearSearch() {
        // Unlike onSearchQueryChanged, this leaves the saved list's dirty flag as it is.
        val options = optionsState.value ?: return
        setFilterOptions(options.copy(freeText = SearchText.EmptySearchText.EMPTY))
    }

    override fun refresh() = reload()

    fun onResetFiltersClicked() = clearFilters()

    fun onSaveViewClicked() {
        val active = savedListState.value
        // Only an own saved list with unsaved changes offers its menu; a clean list, an
        // organisation's list or no list at all goes to the new-list prompt.
        if (active != null && active.isDirty && !active.activeSavedList.orgSavedSearch) {
            savedListMenus.tryEmit(active.activeSavedList.savedList)
        } else {
            actionHelper.showSaveListPrompt()
        }
    }

    fun saveAsNewList() = actionHelper.showSaveListPrompt()

    fun onMultiplierCountClicked() {
        // Returns silently when no configuration is loaded or no provider exists for the counts'
        // tag; missing messages become empty strings.
        val config = configState.value ?: return
        val counts = counts.value
        val behaviour = config.resolveActorBehaviour(isOwner)
        val provider = counterMessages[counts.applicableTag]?.get() ?: return
        showDialog(
            SelectionCountsInfo(
                counts,
                provider.getCounterMessage(copies, behaviour, counts).orEmpty(),
                provider.getHostedCounterMessage(copies, behaviour, counts).orEmpty(),
                provider.getDefaultMessage(copies, behaviour, counts).orEmpty(),
            )
        )
    }

    fun onResultsCountClicked() {
        // Opens the counts dialog only when the information bar marks the total as tappable.
        if (state.value.informationBar()?.allSelectionsCount?.second == true) onMultiplierCountClicked()
    }

    fun onViewTypeClicked() {
        val config = configState.value ?: return
        val selected = optionsState.value?.selectedViewType
        // The first item is "All" with no filter, selected while no view type is chosen; with two
        // configured view types the dialog lists three items, exactly one of them selected.
        val items = listOf(SelectionViewTypeDialogItem(copies.formatCopy(CopyKeys.ALL), null, selected == null)) +
            config.applicableViewTypeFilters.orEmpty().map {
                SelectionViewTypeDialogItem(copies.formatCopy(it.displayableCopy), it, it == selected)
            }
        applyFilter(SelectionViewTypeDialogState(items, ViewTypeChangeHandler(actionHelper)))
    }

    /** Shows the participant's own selections, or all recipients again. */
    fun onOptInOutClicked() {
        val options = optionsState.value ?: return
        // Toggles between the two types; any other list type, such as the hosted requests below,
        // switches to MY_SELECTIONS.
        val listType = if (options.listType == SelectionListType.MY_SELECTIONS) SelectionListType.ALL_RECIPIENTS else SelectionListType.MY_SELECTIONS
        setFilterOptions(options.copy(listType = listType))
    }

    fun onShowHostedRequestsClicked() {
        val options = optionsState.value ?: return
        // Always switches to the paid inbound requests, whatever type was shown before.
        setFilterOptions(options.copy(listType = SelectionListType.ALL_MY_INBOUNDS_PAID))
    }

    fun onToggleClick() = onOptInOutClicked()

    fun onDisplayNoteClicked() {
        // Does nothing while no display note has been submitted.
        displayNote?.let { displayNotes.tryEmit(it) }
    }

    fun selectList(listId: String) {
        // Own saved lists are searched before shared ones, and the first with that id wins; an
        // unknown id does nothing.
        val info = configState.value?.let { it.savedListInfos + it.sharedSavedListInfos }
            ?.firstOrNull { it.savedList.id == listId } ?: return
        app.selection.action.ApplySavedListCoroutine(info, actionHelper).execute()
    }

    fun onViewUpdatedList(change: SelectionListEvent.SavedListChanged) = selectList(change.listId)

    fun onViewUpdatedSelections() = reload()

    fun onSavedListDeleted() = clearFilters()

    fun onSharedSelectionsDeleted() = clearFilters()

    // The cells' taps, by list position: the card opens the detail, the bookmark icon bookmarks,
    // and the two interest buttons select with that interest level.
    var selectedTab: Int = -1
        set(value) {
            // The setter opens the detail for any value assigned, the same as scrollToPosition.
            field = value
            actionHelper.openDetail(value)
        }

    fun scrollToPosition(position: Int) = actionHelper.openDetail(position)

    fun removeItemAt(position: Int) {
        // Launched on IO, so the tap does not wait for the shortlist change.
        viewModelScope.launch(Dispatchers.IO) { ShortListClickedContinuation(actionHelper, position).invoke() }
    }

    /**
     * Both buttons go through selectAt, differing only in the interest level they send.
     */
    fun setItemCount(position: Int) = selectAt(position, SelectionInterestLevel.INTERESTED)

    fun showMessageRes(position: Int) = selectAt(position, SelectionInterestLevel.VERY_INTERESTED)

    private fun selectAt(position: Int, level: SelectionInterestLevel) {
        // A position with no cell, for example after the list changed under the tap, is ignored.
        val cell = actionHelper.getItemAt(position) ?: return
        actionHelper.setInterestLevel(cell, level, position)
    }

    /**
     * Same as dismissDialog.
     */
    fun hideProgress() = dismissDialog()

    // The footer's retry, the reset and search buttons of the list's other views.
    fun loadRecipients() = paginationHelper.retry()
    /**
     * The reload, confirm, reset and search-reset buttons reuse reload, clearFilters and
     * clearSearch.
     */
    fun onReloadClick() = reload()
    fun confirmSelection() = reload()
    fun reset() = clearFilters()
    fun resetSelection() = clearFilters()
    fun stop() = clearSearch()
    fun onSearchResetClick() = clearSearch()
    fun onItemsClick() = onViewTypeClicked()

    fun counterReachedMessage(): Flow<String> = counterReached

    /**
     * Opens the saved lists with the list's filters: a saved list applied, cleared, deleted or
     * updated there comes back here, and its Filters button opens the filter screen.
     */
    fun onFiltersClicked() {
        // Nothing opens when no filter result can be built or no configuration is loaded.
        val params = SelectableFilterController.FilterFactory.createFilterResult(SelectionFilterActor(copies, this), parcel.eventId) ?: return
        val config = configState.value ?: return
        // The callbacks are assigned on SavedListCallbacks itself rather than an instance, so
        // every list shares them and the last list to open its saved lists receives them.
        SavedListCallbacks.onDeleted = app.selection.action.ApplySavedListLambda(actionHelper)
        SavedListCallbacks.onRenamed = app.selection.action.RefreshLambda(actionHelper)
        SavedListCallbacks.onNameChanged = app.selection.action.DeleteSavedListLambda(actionHelper)
        SavedListCallbacks.onShared = app.selection.action.UpdateSavedListLambda(actionHelper)
        // The applied filter count is 0 while the list is loading or failed, as those states have
        // no information bar.
        val args = SavedListArgs(parcel.norleVikId, parcel.eventParticipantId, params, config.savedListInfos, config.sharedSavedListInfos,
            savedListState.value?.activeSavedList, config.featureFlags.canShareSavedList, state.value.informationBar()?.appliedFilterCount ?: 0)
        savedListNavigator.slideUpRouteRelay.accept(InboxRouter(SavedListFragmentProvider(args)))
    }

    fun onShareSelectionsClicked() {
        // Opens on the main route, while the saved lists open as a slide-up.
        savedListNavigator.mainRouteRelay.accept(InboxRouter(NorleVikFragmentProvider(parcel.norleVikId)))
    }

    // The metadata is polled from the first time the list is on screen for as long as the list
    // lives; the poller has no pause, so hiding the list changes nothing.
    fun onViewVisible() = poller.proceed(parcel.norleVikId)

    /**
     * Kept so the screen can call it; the poller keeps running (see onViewVisible).
     */
    fun onViewHidden() = Unit

    /**
     * ListLoaded and Empty are the only states with an information bar; every caller treats null
     * as no bar.
     */
    private fun RecipientListState.informationBar(): SelectionsInformationBar? = when (this) {
        is RecipientListState.ListLoaded -> informationBarViewModel
        is RecipientListState.Empty -> informationBarViewModel
        else -> null
    }

    /**
     * tryEmit never suspends or fails here. With one extra buffer slot and DROP_OLDEST, a
     * collector that falls behind sees only the newest pending event, and with no collector at all
     * the event is dropped, as a SharedFlow without replay keeps nothing for later subscribers.
     */
    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
