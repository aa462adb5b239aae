/*
 * Holds the participant list screen's state, its one-shot UI events and its calls to the server
 * for one activity list mode. Most interface callbacks turn a list position into a ViewAction on
 * actions, or into a (position, participant name) pair on one of the event flows. The suspend
 * operations read the current ListLoaded state, register an in-progress state, call the mode's
 * ParticipantMode with apiClient, and then report progress and a snackbar text; any exception ends
 * in showError. Filter choice is kept as FilterOptionItem keys in filterSelectionState, and
 * filterOptions supplies the options to display.
 */
package participantlist

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.participant.mode.ParticipantMode
import callbacks.CallbacksPlugin
import kotlinx.coroutines.Job
import app.participants.filter.ParticipantFilterStrategy
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import app.activityselection.ActivityAction
import app.participants.filter2.FilterOptionItem
import filterstate.ParticipantFilter
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.animation.ParticipantListMode
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantDataSource
import app.qrscanner.data.ParticipantList
import participation.ParticipationStatus
import app.plugins.PluginsHelper
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import activityselection2.isNotExpired
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import app.ui.ScopedViewModel

/**
 * Both maps are keyed by ParticipantListMode and looked up through Provider.get() on every access,
 * so any reuse of instances is up to the Provider. ScopedTaskRunner is delegated to a new
 * ActionStateHelper, which supplies the showInProgress, notifyProgress and register calls used
 * below.
 */
class ParticipantListViewModel(
    internal val apiClient: ParticipantDataSource,
    internal val appDataStore: SessionManager,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val apiHelpersMap: Map<ParticipantListMode, @JvmSuppressWildcards Provider<ParticipantMode>>,
    private val cellViewModelBuildersMap: Map<ParticipantListMode, @JvmSuppressWildcards Provider<ParticipantFilterStrategy>>,
    internal val participantListParcel: ParticipantListParcel
) : ScopedViewModel(),
    ParticipantListActions,
    UiCopiesHolder,
    ScopedTaskRunner by ActionStateHelper() {

    /**
     * Replay is 0, so an action emitted while nothing collects is lost; with DROP_OLDEST, tryEmit
     * does not fail for lack of buffer space.
     */
    internal val actions = MutableSharedFlow<ViewAction>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, // Drop old unprocessed states on bufferOverflow
        extraBufferCapacity = 1 // Capacity for at least one unprocessed state to avoid suspends on emit
    )

    /**
     * Starts as Loading; the suspend operations act only while it holds ListLoaded, and
     * getItemDisplayString logs and returns null in any other state.
     */
    internal val listState = MutableStateFlow<ViewState>(ViewState.Loading)

    internal val navigationEvents = MutableSharedFlow<Boolean>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * DROP_LATEST keeps the value already buffered and drops new ones while it waits, unlike the
     * DROP_OLDEST flows, which keep the newest.
     */
    internal val dismissEvents = MutableSharedFlow<Boolean>(
        onBufferOverflow = BufferOverflow.DROP_LATEST, extraBufferCapacity = 1
    )

    /**
     * Filled by highlightItem with (position, name) and exposed read-only as filterState.
     */
    private val removeEvents = MutableSharedFlow<Pair<Int, String>>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * Filled by setVisibility while the parcel's time is not expired, and exposed as
     * filterEventState.
     */
    private val filterEvents = MutableSharedFlow<Pair<Int, String>>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * Filled by setHeaderCount and returned as errorState, which is this mutable flow itself
     * rather than a read-only view.
     */
    private val resendInviteEvents = MutableSharedFlow<Pair<Int, String>>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * Filled by scrollTo and exposed as progressState.
     */
    private val notifyOrgEvents = MutableSharedFlow<Pair<Int, String>>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * Emitted by clearSelection and exposed as contentState.
     */
    private val contentEvents = MutableSharedFlow<Unit>(
        onBufferOverflow = BufferOverflow.DROP_LATEST, extraBufferCapacity = 1
    )

    /**
     * Carries the name of a participant whose returned status is Attended; exposed as
     * attendanceState.
     */
    private val attendanceEvents = MutableSharedFlow<String>(
        onBufferOverflow = BufferOverflow.DROP_LATEST, extraBufferCapacity = 1
    )

    internal val markAttendanceEvents = MutableSharedFlow<Unit>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * Emitted by setVisibility when the parcel's time is expired; exposed as retryState.
     */
    internal val dialogEvents = MutableSharedFlow<Unit>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1
    )

    /**
     * Carries formatted confirmation texts from the suspend operations; exposed as selectionState.
     */
    private val snackbarEvents = MutableSharedFlow<String>(
        onBufferOverflow = BufferOverflow.DROP_LATEST, extraBufferCapacity = 1
    )

    /**
     * Replaced whole by showMessage; as a StateFlow it does not re-emit a text equal to the
     * current one.
     */
    internal val searchText = MutableStateFlow<String>("")
    /**
     * In each Triple, first is the display text, and second is compared with the active filter in
     * refreshList and cast to ParticipantFilter in removeAt; third is not read here.
     */
    internal val filterOptions = ArrayList<Triple<String, Any?, Any?>>()

    private val filterSelectionEvents = MutableSharedFlow<List<ParticipantFilterOptionItemViewModel>>(
        onBufferOverflow = BufferOverflow.DROP_LATEST,
        extraBufferCapacity = 1
    )

    /**
     * Its keys include the FilterOptionItem entries that removeAt switches on and
     * clearFilterSelection switches off.
     */
    internal val filterSelectionState = PluginsHelper<Participant2>(CallbacksPlugin())

    override fun refreshParticipants() {
        actions.tryEmit(ViewAction.Refresh)
    }

    /**
     * Reads the mode from the parcel that is passed in, not from participantListParcel; a mode
     * with no mapping throws IllegalStateException naming the mode.
     */
    internal fun cellViewModelBuilder(parcel: ParticipantListParcel): ParticipantFilterStrategy {
        val participantListMode = parcel.activityParticipantListMode
        return cellViewModelBuildersMap[participantListMode]?.get()
            ?: throw IllegalStateException("No helper found for participant list mode $participantListMode")
    }

    /**
     * A computed property, so each read asks the Provider again; each operation below reads it
     * once per call.
     */
    internal val activityHelper: ParticipantMode
        get() {
            val participantListMode = participantListParcel.activityParticipantListMode
            return apiHelpersMap[participantListMode]?.get()
                ?: throw IllegalStateException("No helper found for participant list mode $participantListMode")
        }

    internal suspend fun markAttendance(
        position: Int,
        onParticipantUpdated: suspend (CommonActivityParticipant) -> Unit
    ) {
        try {
            // If the list is not loaded, this returns without showing progress. A position outside
            // the list throws IndexOutOfBoundsException, which the catch sends to showError.
            val viewState = listState.value as? ViewState.ListLoaded ?: return
            // Registered before the item checks, so every failure after this point goes through
            // showError.
            showLoading()
            val participant = viewState.participants[position] as? ParticipantItem.AttendanceItem
                ?: throw IllegalStateException("Invalid participant type")
            // Unattended becomes Attended, Attended becomes Unattended, and AdminCancelled becomes
            // Attended; any other status throws before any request is sent.
            val participationStatus = when (participant.participationStatus) {
                ParticipationStatus.Unattended -> ParticipationStatus.Attended
                ParticipationStatus.Attended -> ParticipationStatus.Unattended
                ParticipationStatus.AdminCancelled -> ParticipationStatus.Attended
                else -> throw IllegalStateException("Invalid participation status type")
            }
            // The item's uiVersion is sent along with its id.
            val markAttendanceRequest = MarkAttendanceRequest(
                id = participant.id,
                status = participationStatus,
                uiVersion = participant.uiVersion
            )
            // The result must be a CommonActivityParticipant; any other type is turned into an
            // IllegalStateException.
            val returnedParticipant = activityHelper.markAttendance(
                apiClient,
                markAttendanceRequest
            ) as? CommonActivityParticipant
                ?: throw IllegalStateException("Invalid participant type")
            // The callback runs before the attendance event and notifyProgress; if it throws,
            // neither happens and showError runs instead.
            onParticipantUpdated(returnedParticipant)
            // Depends on the status returned by the server, so unmarking (Attended to Unattended)
            // emits nothing.
            if (returnedParticipant.status == ParticipationStatus.Attended)
                attendanceEvents.tryEmit(returnedParticipant.participantName)
            notifyProgress()
        } catch (exception: Exception) {
            showError(exception)
        }
    }

    internal suspend fun notifyOrgParticipant(
        position: Int,
        phase: String,
        documentId: String,
        onNotified: suspend (String) -> Unit
    ) {
        try {
            val viewState = listState.value as? ViewState.ListLoaded ?: return
            showLoading()
            val participant = viewState.participants[position]
            // documentId fills activityAgendaId, the item id fills eventParticipantId and phase
            // fills activityAdminId.
            val notifyOrgParticipantRequest = NotifyOrgParticipantRequest(
                activityAgendaId = documentId,
                eventParticipantId = participant.id,
                activityAdminId = phase
            )
            activityHelper.notifyOrganization(apiClient, notifyOrgParticipantRequest)
            notifyProgress()
            snackbarEvents.tryEmit(
                uiCopiesProvider.formatCopy(
                    ActivityAction.NOTIFIED_COLLEAGUE,
                    participant.name
                )
            )
            // Runs after the snackbar has been emitted, so if onNotified throws, the user sees
            // both the confirmation and an error.
            onNotified(participant.id)
        } catch (exception: Exception) {
            showError(exception)
        }
    }

    internal suspend fun cancelParticipation(
        position: Int,
        onParticipantUpdated: suspend (Participant2) -> Unit
    ) {
        try {
            val viewState = listState.value as? ViewState.ListLoaded ?: return
            showLoading()
            val participant = viewState.participants[position]
            // The status sent is always AdminCancelled, whatever the item's current status is.
            val updateParticipationRequest = UpdateParticipationRequest(
                id = participant.id,
                status = ParticipationStatus.AdminCancelled,
                uiVersion = participant.uiVersion
            )
            // A hard cast: a result that is not a Participant2 throws ClassCastException, which
            // the catch handles like any other failure.
            val updatedParticipant =
                activityHelper.updateParticipation(apiClient, updateParticipationRequest) as Participant2
            onParticipantUpdated(updatedParticipant)
            notifyProgress()
            snackbarEvents.tryEmit(
                uiCopiesProvider.formatCopy(UiCopyKey.CHANGES_SAVED)
            )
        } catch (exception: Exception) {
            showError(exception)
        }
    }

    internal suspend fun resendInvite(
        position: Int,
        onInviteSent: suspend (String) -> Unit
    ) {
        try {
            val viewState = listState.value as? ViewState.ListLoaded ?: return
            showLoading()
            val participant = viewState.participants[position]
            // The result of loadParticipant is discarded; the snackbar confirmation follows once
            // the call returns.
            activityHelper.loadParticipant(apiClient, participant.id)
            notifyProgress()
            snackbarEvents.tryEmit(
                uiCopiesProvider.formatCopy(
                    ActivityAction.RESEND_INVITE_CONFIRMATION,
                    participant.name
                )
            )
            onInviteSent(participant.id)
        } catch (exception: Exception) {
            showError(exception)
        }
    }

    private fun showLoading() = showInProgress()

    /**
     * Set by the first init and never cleared in this class, so a second init call, even with a
     * different parcel, does nothing.
     */
    private var dataStream: Job? = null

    /** Starts the list's data stream once (SetupDataStreamContinuation); a new view only finds it running. */
    fun init(parcel: ParticipantListParcel) {
        if (dataStream == null) dataStream = viewModelScope.launch(Dispatchers.IO, block = SetupDataStreamContinuation(this, parcel))
    }

    private fun showError(exception: Exception) {
        // For example, a failure whose error state is unprocessable gets a RELOAD button, and
        // tapping it emits Refresh; any other failure gets Ok, whose action does nothing.
        val state = UiErrorException.fromThrowable(uiCopiesProvider, exception).errorState
        val action = if (state.isUnprocessable) UiCopyKey.RELOAD else UiCopyKey.Ok
        val onAction: () -> Unit = {
            if (state.isUnprocessable) {
                // Runs in a new IO coroutine so the suspending emit can be used from a plain
                // callback.
                viewModelScope.launch(Dispatchers.IO) { actions.emit(ViewAction.Refresh) }
            }
        }
        register(ActionState.Error(state, action, onAction))
    }

    data class StreamData(
        val participantListData: ParticipantList,
        val notifiedParticipantIds: Set<String>,
        val invitedParticipantIds: Set<String>
    )

    /**
     * Position must lie inside the loaded list; an out-of-range index throws to the caller,
     * because the callers below do not catch it.
     */
    private fun getItemDisplayString(position: Int): String? {
        val viewState = listState.value
        return if (viewState is ViewState.ListLoaded) {
            viewState.participants[position].name
        } else {
            Log.e("ParticipantListVM", "Invalid state of the list: $viewState")
            null
        }
    }

    override val state: StateFlow<ParticipantListViewModel.ViewState>
        get() = listState.asStateFlow()

    override fun refreshList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the first FilterOptionItem counts as the active filter; each option is marked
            // selected when its second value equals that filter, and with no key nothing is
            // selected.
            val invitedParticipantsList = filterSelectionState
                .pluginsByKey
                .keys
                .filterIsInstance<FilterOptionItem>()
                .firstOrNull()
            val invitedParticipantsFilter = invitedParticipantsList?.filterOption
            // For example, with options ("All", A) and ("Invited", B) and a first key whose
            // filterOption is B, this emits [All false, Invited true].
            filterSelectionEvents.emit(
                filterOptions.map {
                    ParticipantFilterOptionItemViewModel(it.first, invitedParticipantsFilter == it.second)
                }
            )
        }
    }

    override val filterOptionItems: SharedFlow<List<ParticipantFilterOptionItemViewModel>>
        get() = filterSelectionEvents.asSharedFlow()

    // Launches the shared filter reset used by refresh and clearSelection
    private fun clearFilterSelection() {
        // Switches off every FilterOptionItem plugin; plugins with other key types are kept.
        viewModelScope.launch(Dispatchers.IO) {
            filterSelectionState.pluginsByKey.keys
                .filterIsInstance<FilterOptionItem>()
                .forEach { filterSelectionState.updatePlugin(it, false) }
        }
    }

    /**
     * Only resets the filter plugins; clearSelection also emits contentEvents.
     */
    override fun refresh() {
        clearFilterSelection()
    }

    override fun applyFilter(
        participantListParcel: ParticipantListParcel
    ) {
        // Moves the list back to Loading and loads it again; the passed parcel is not read here.
        viewModelScope.launch(Dispatchers.IO) {
            // ReloadPageContinuation is invoked with the scope of the launched coroutine.
            ReloadPageContinuation(this@ParticipantListViewModel)(this)
        }
    }

    override val selectionState: SharedFlow<String>
        get() = snackbarEvents.asSharedFlow()

    override val errorState: MutableSharedFlow<Pair<Int, String>>
        get() = resendInviteEvents

    /**
     * Queues a toggle of attendance for the item at this position.
     */
    override fun updateCount(position: Int) {
        actions.tryEmit(ViewAction.MarkOrUnMarkAttendance(position))
    }

    /**
     * Emits (position, name) on notifyOrgEvents, which collectors read as progressState; nothing
     * is emitted if the list is not loaded.
     */
    override fun scrollTo(position: Int) {
        getItemDisplayString(position)?.let {
            notifyOrgEvents.tryEmit(position to it)
        }
    }

    /**
     * Emits on resendInviteEvents, which collectors read as errorState.
     */
    override fun setHeaderCount(position: Int) {
        getItemDisplayString(position)?.let {
            resendInviteEvents.tryEmit(position to it)
        }
    }

    override fun setVisibility(position: Int) {
        // The parcel's time is checked against appDataStore; an expired time raises the dialog
        // event instead of the filter event.
        if (participantListParcel.time.isNotExpired(appDataStore)) {
            getItemDisplayString(position)?.let {
                filterEvents.tryEmit(position to it)
            }
        } else {
            dialogEvents.tryEmit(Unit)
        }
    }

    /**
     * selectItem, deselectItem and removeItem queue RemoveParticipant, ResendInviteToParticipant
     * and NotifyOrgParticipant respectively, for the same position.
     */
    override fun selectItem(position: Int) {
        actions.tryEmit(ViewAction.RemoveParticipant(position))
    }

    override fun showDetail(participant: Participant2) {
        actions.tryEmit(ViewAction.InsertOrUpdateParticipant(participant))
    }

    override fun deselectItem(position: Int) {
        actions.tryEmit(ViewAction.ResendInviteToParticipant(position))
    }

    override fun removeItem(position: Int) {
        actions.tryEmit(ViewAction.NotifyOrgParticipant(position))
    }

    override val filterState: SharedFlow<Pair<Int, String>>
        get() = removeEvents.asSharedFlow()

    override val filterEventState: SharedFlow<Pair<Int, String>>
        get() = filterEvents.asSharedFlow()

    override val sortState: SharedFlow<Boolean>
        get() = dismissEvents.asSharedFlow()

    override val progressState: SharedFlow<Pair<Int, String>>
        get() = notifyOrgEvents.asSharedFlow()

    override val contentState: SharedFlow<Unit>
        get() = contentEvents.asSharedFlow()

    override val navigationState: SharedFlow<Boolean>
        get() = navigationEvents.asSharedFlow()

    override val attendanceState: SharedFlow<String>
        get() = attendanceEvents.asSharedFlow()

    override val emptyState: SharedFlow<Unit>
        get() = markAttendanceEvents.asSharedFlow()

    override val retryState: SharedFlow<Unit>
        get() = dialogEvents.asSharedFlow()

    override fun clearSelection() {
        // clearFilterSelection only launches its reset, so contentEvents can be emitted before the
        // plugins are switched off.
        clearFilterSelection()
        contentEvents.tryEmit(Unit)
    }

    override fun showMessage(text: String) {
        searchText.value = text
    }

    override fun highlightItem(position: Int) {
        getItemDisplayString(position)?.let {
            removeEvents.tryEmit(position to it)
        }
    }

    /**
     * Waits 100 ms before applying the option; an index outside filterOptions is ignored, while a
     * second value that is not a ParticipantFilter throws a ClassCastException inside the coroutine.
     */
    override fun removeAt(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(100)
            val filterToRemove = filterOptions.getOrNull(index)
            if (filterToRemove != null) {
                val pluginKey = FilterOptionItem(filterToRemove.second as ParticipantFilter)
                // Switches this option on; this method does not switch off any option that is
                // already on.
                filterSelectionState.updatePlugin(pluginKey, true)
            }
        }
    }

    sealed interface ViewState {
        data object Loading : ViewState

        class Error(val type: UiErrorState) : ViewState

        /**
         * participants is the list that every position passed to this view model indexes into.
         */
        data class ListLoaded(
            val participants: List<ParticipantItem>,
            val activityParticipantListMode: ParticipantListMode,
            val scrollToTop: Boolean,
            val shouldAllowToFilter: Boolean,
            val shouldShowClearButton: Boolean,
            val resultsText: String
        ) : ViewState

        data class Empty(
            val resultsText: String,
            val shouldShowClearButton: Boolean
        ) : ViewState
    }

    /**
     * The position-based actions refer to indexes in ListLoaded.participants at the time they are
     * handled, not at the time they are emitted.
     */
    sealed interface ViewAction {
        data class MarkOrUnMarkAttendance(val position: Int) : ViewAction
        data class InsertOrUpdateParticipant(
            val updatedParticipant: Participant2
        ) : ViewAction

        data class RemoveParticipant(val position: Int) : ViewAction
        data class ResendInviteToParticipant(val position: Int) : ViewAction
        data class NotifyOrgParticipant(val position: Int) : ViewAction
        data object Start : ViewAction
        data object Refresh : ViewAction
    }

    interface Factory {
        /**
         * Builds the view model for one parcel, which sets the mode used to pick both helper maps.
         */
        fun create(participantListParcel: ParticipantListParcel): ParticipantListViewModel
    }

    /**
     * selected is true only for the option whose value matches the first active FilterOptionItem,
     * as computed in refreshList.
     */
    data class ParticipantFilterOptionItemViewModel(val displayString: String, val selected: Boolean)
}
