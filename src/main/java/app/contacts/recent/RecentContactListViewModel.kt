/*
 * Drives a recent-contacts list for one event participant by turning user actions into UiEvent
 * values on signalChannel and exposing the resulting screen State. start() runs a presenter over
 * collectListState and copies each State it yields into stateFlow, which views read through
 * getStateFlow; until start is called the state stays Loading. Contact data comes from
 * createContactListFlow, and the create*State and getEmptyState overrides map list results onto
 * the sealed State. The ShowAllContactsClicked effect installs lambdas in the global
 * ContactShareCallbacks and queues a share route; onCleared nulls those holders so they stop
 * reaching this view model.
 */
package app.contacts.recent

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.allcontacts.ContactShareCallbacks
import app.allcontacts.ContactShareRequest
import app.allcontacts.EventParticipantArgs
import app.ui.state.UiErrorState
import app.melnero.BookmarkAndNoteService
import app.navigation.AppActions
import app.presenter.launchPresenter
import app.presenter.presenterContext
import app.ui.ScopedViewModel
import com.norrovan.contactlist.contactshare.recent.RecentContactListResponse
import com.squareup.moshi.Moshi
import contactdetail2.ContactDetailCallbacks
import contactdetail2.ContactSource
import contactlist.ContactFragmentProvider
import contactlist.ContactItemsProvider
import contactlist.UiEvent
import contactlist.ContactListStreamData
import contactlist.ContactListViewModel
import contactlist.ContactListAction
import contactlist.ContactListViewModel.ContactListViewModelHelper.collectListState
import contactlist.NoteRouter.DetailRoute
import contactlist.NoteRouter
import contacts.repository.ContactMode
import contacts.repository.ContactRepository
import app.session2.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import launch.ScopeHolder
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.DataViewState
import viewstate.LoadingViewState
import app.cash.molecule.RecompositionMode
import kotlin.coroutines.CoroutineContext

class RecentContactListViewModel(
    private val args: EventParticipantArgs,
    private val contactRepository: ContactRepository,
    private val bookmarkAndNoteService: BookmarkAndNoteService,
    override val uiCopiesProvider: UiCopiesFormatter,
    val dispatcher: CoroutineContext,
    val mainDispatcher: CoroutineContext,
    override val noteRouter: NoteRouter,
    private val mainNavigationHandlerType: AppActions,
    override val moshi: Moshi,
    override val appDataStore: SessionManager
) : ContactListViewModel<RecentContactListViewModel.State, ContactListAction, RecentContactListResponse>,
    RecentContactListView,
    UiCopiesHolder,
    ScopeHolder,
    ScopedViewModel(),
    ScopedTaskRunner by ActionStateHelper() {

    /**
     * Molecule's ContextClock mode takes its frame clock from the coroutine context the presenter
     * runs in.
     */
    override val stateSaver: RecompositionMode = RecompositionMode.ContextClock
    override val scope2: CoroutineContext get() = uiContext

    override val contextTag: String
        get() = args.eventId

    override val contextId: String
        get() = args.eventParticipantId

    /**
     * Written only by the collector launched in start(), so the value stays Loading until then.
     */
    private val stateFlow = MutableStateFlow<State>(State.Loading)

    override val shareSource: ContactSource
        get() = ContactSource.FROM_RECENT_CONTACTS

    /**
     * With replay 0 and one buffer slot dropping the oldest, tryEmit never suspends or fails; a
     * value emitted while nobody collects is lost.
     */
    private val buttonEnabled = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Every UI action below goes through tryEmit here; if the collector falls behind, only the
     * newest pending event is kept, so of two quick taps only the second may arrive.
     */
    override val signalChannel = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val navigationHost: ScopedTaskRunner
        get() = this

    override fun refresh() {
        signalChannel.tryEmit(UiEvent.Retry)
    }

    override fun chatWithItem(index: Int) {
        signalChannel.tryEmit(UiEvent.ChatClicked(index))
    }

    override fun getEmptyState(modifiers: ContactListStreamData<RecentContactListResponse>): State {
        return State.Empty
    }

    override fun retryLoad() {
        signalChannel.tryEmit(UiEvent.ScanQrClicked)
    }

    override fun getUiState(): SharedFlow<Boolean> = buttonEnabled.asSharedFlow()

    override fun getStateFlow(): StateFlow<State> = stateFlow.asStateFlow()

    /**
     * Wraps ShowAllContactsClicked, the only action dispatchEffect handles.
     */
    override fun onRetry() {
        signalChannel.tryEmit(UiEvent.SignalEvent(ContactListAction.ShowAllContactsClicked))
    }

    override fun applyFilters(meta: Map<Any, Any?>?) {
        // A null meta map becomes an empty map, so the event always carries a non-null map.
        signalChannel.tryEmit(UiEvent.NewContactNotificationReceived(meta.orEmpty(), true))
    }

    override fun createLoadedState(
        cellViewModels: List<ContactListCellViewModel>,
        modifiers: ContactListStreamData<RecentContactListResponse>
    ): State {
        // scrollToTop is read from the signal that produced this load; showAllContactsButton keeps
        // its default of true.
        return State.ListLoaded(cellViewModels, scrollToTop = modifiers.signal.scrollToTop)
    }

    override fun createErrorState(type: UiErrorState): State = State.Error(type)

    override fun getMainNavigationHandlerType(): AppActions =
        mainNavigationHandlerType

    /**
     * Closing goes through clearSearch, which emits UiEvent.Refresh.
     */
    fun onCloseRequested() {
        clearSearch()
    }

    override fun asViewHost(): UiCopiesHolder = this

    override fun dispatchEffect(
        originalSignal: UiEvent,
        signal: ContactListAction,
        modifiers: ContactListStreamData<RecentContactListResponse>
    ) {
        // Only ShowAllContactsClicked is handled; any other ContactListAction throws
        // NoWhenBranchMatchedException.
        when (signal) {
            ContactListAction.ShowAllContactsClicked -> {
                // These holders are global, so the lambdas installed here replace any set earlier
                // and keep this view model reachable until onCleared nulls them.
                ContactShareCallbacks.onRefresh = {
                    clearSearch()
                }

                // Each callback only forwards into signalChannel, so the list reacts to changes
                // made on the share screen through its normal event path.
                ContactShareCallbacks.onContactIdSelected = { contactId ->
                    signalChannel.tryEmit(UiEvent.ContactDeleted(contactId))
                }

                ContactShareCallbacks.onContactCheckedChanged = { contactId, isChecked ->
                    signalChannel.tryEmit(UiEvent.BookMarkUpdated(contactId, isChecked))
                }

                ContactShareCallbacks.onNoteResponse = { contactId, response ->
                    signalChannel.tryEmit(UiEvent.NoteUpdated(contactId, response))
                }

                // The request is scoped to this view model's event and participant ids.
                val contactShareRequest = ContactShareRequest(
                    eventId = args.eventId,
                    eventParticipantId = args.eventParticipantId,
                    tabIndex = 1,
                    selectAll = true
                )

                val provider = ContactFragmentProvider(
                    parcel = contactShareRequest
                )

                val route = DetailRoute(
                    provider, null, null, 6
                )

                // The route is only queued on noteRouter; this method performs no navigation
                // itself.
                noteRouter.enqueueRoute(route)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getBookmarkAndNoteService(): BookmarkAndNoteService = bookmarkAndNoteService

    override fun createContactListFlow(contextId: String): Flow<RecentContactListResponse> =
        flow {
            // The section tag always comes from args.eventParticipantId, while contextId is
            // whatever the caller passes.
            val response = contactRepository.fetchRecentContactsListResponse(
                contextType = ContactMode.CONTACT_SHARE,
                sectionTag = args.eventParticipantId,
                contextId = contextId
            )
            emit(response)
        }

    override fun getInitialState(): State = State.Loading

    override fun getSpanCount(): Int {
        return 1
    }

    /** The longest note the contact detail screen accepts (its note editor counts against it). */
    override fun maxCharLimit(): Int = 500

    override fun getContactRepository(): ContactRepository {
        return contactRepository
    }

    override fun enableButton() {
        buttonEnabled.tryEmit(true)
    }

    override fun clearSearch() {
        signalChannel.tryEmit(UiEvent.Refresh)
    }

    override fun onStateChanged(newState: State) {
        // newState is ignored, so every state change re-enables the button, including changes to
        // Loading or Error.
        buttonEnabled.tryEmit(true)
    }

    override fun bookmarkItem(index: Int) {
        signalChannel.tryEmit(UiEvent.BookMarkClicked(index))
    }

    override fun selectItem(index: Int) {
        signalChannel.tryEmit(UiEvent.NoteClicked(index))
    }

    override fun setPageSize(size: Int) {
        signalChannel.tryEmit(UiEvent.CardClicked(size))
    }

    override fun onSignal(signal: UiEvent) {

    }

    // Recomputes the screen state and publishes every new value.
    override fun start() {
        // Tied to viewModelScope, so the collection is cancelled when the view model is cleared;
        // each call to start launches another collector writing the same stateFlow.
        viewModelScope.launch(Dispatchers.Default) {
            launchPresenter(presenterContext()) { collectListState() }
                .collect { state -> stateFlow.value = state }
        }
    }

    // Drops the callbacks handed out to the contact screens.
    override fun onCleared() {
        // Cleared before super.onCleared so that no share or detail screen can call back into this
        // view model once it is gone.
        ContactShareCallbacks.onRefresh = null
        ContactShareCallbacks.onContactCheckedChanged = null
        ContactShareCallbacks.onNoteResponse = null
        ContactShareCallbacks.onContactIdSelected = null
        ContactDetailCallbacks.onNoteSaved = null
        ContactDetailCallbacks.onBookmarkChanged = null
        ContactDetailCallbacks.onContactOpened = null
        ContactDetailCallbacks.onFinished = null
        super.onCleared()
    }

    /**
     * Builds a view model for the given participant args; the other dependencies are supplied by
     * the implementation.
     */
    interface Factory {

        fun create(
            args: EventParticipantArgs
        ): RecentContactListViewModel
    }

    /**
     * showAllContactsButton is false for Loading, Empty and Error, and defaults to true only for
     * ListLoaded.
     */
    sealed interface State {

        val showAllContactsButton: Boolean

        data object Loading : State, LoadingViewState {
            override val showAllContactsButton: Boolean get() = false
        }

        data object Empty : State, EmptyViewState {
            override val showAllContactsButton: Boolean get() = false
            /**
             * Empty carries no message of its own.
             */
            override val message: String? get() = null
        }

        data class Error(override val type: UiErrorState) : State, ErrorViewState {
            override val showAllContactsButton: Boolean get() = false
        }

        data class ListLoaded(
            val cellViewModels: List<ContactListCellViewModel>,
            override val showAllContactsButton: Boolean = true,
            val scrollToTop: Boolean
        ) : State, DataViewState, ContactItemsProvider {
            /**
             * Exposes the same list as cellViewModels so ContactItemsProvider callers can read the
             * loaded cells.
             */
            override val items: List<ContactListCellViewModel> get() = cellViewModels
        }
    }
}
