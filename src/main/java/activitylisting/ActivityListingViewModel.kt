/*
 * Turns clicks on the activity listing into events and holds the listing's UI state for the
 * screen. Each view callback pushes one event into eventChannel, and the screen observes state
 * plus four shared flows that are read-only views of the internal channels. Loading starts when
 * loadActivities hands the admin id to setupDataStream. toNetworkResponse runs the event stream
 * through ToNetworkResponseLambda to yield activity lists with an optional display note. Opening a
 * participant list goes through emitActivityItem, which needs the state to be ListLoaded and
 * registers countListener globally so count updates return as events; onCleared unregisters it.
 */
package activitylisting

import activityselection.ParticipantListRoute
import activityselection.RouteRelays
import activitylisting.api.ActivityListingRepo
import androidx.lifecycle.viewModelScope
import app.animation.ParticipantCountsCallbacks
import app.animation.ParticipantListHostParcel
import app.animation.ParticipantListMode
import app.animation.ScanMode
import app.displaynote.DisplayNoteRepo
import app.fragment.factory.InboxRouter
import app.reimbursement.parcel.ActivityListParcel
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import com.norrovan.ap.activitylisting.data.ActivityResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import app.displaynote.DisplayNoteInfo
import kotlinx.coroutines.launch
import participation.ParticipationStatus
import staticdata.UiCopiesFormatter

/**
 * Collaborators are constructor-injected. Only participantArgs comes per instance, through the
 * assisted factory below, and its admin id is copied into every participant list that is opened.
 */
class ActivityListingViewModel @Inject constructor(
    internal val repository: ActivityListingRepo,
    internal val sessionProvider: DisplayNoteRepo,
    internal val uiCopiesProvider: UiCopiesFormatter,
    internal val analytics: RouteRelays,
    internal val navigator: LocaleDateFormatter,
    internal val appDataStore: SessionManager,
    @Assisted internal val participantArgs: ActivityListParcel,
) : ScopedViewModel(),
    ActivityListingView {

    /**
     * Callers must go through create, because participantArgs is assisted and cannot come from the
     * graph.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(participantArgs: ActivityListParcel): ActivityListingViewModel
    }

    companion object {
        /**
         * Opens the participant list in list view. The member displayList forwards here with its
         * own instance.
         */
        fun displayList(
            viewModel: ActivityListingViewModel,
            activities: List<ActivityResponse>,
            initialPosition: Int,
            mode: ParticipantListMode,
        ) {
            viewModel.emitActivityItem(
                activities,
                initialPosition,
                mode,
                ScanMode.LIST,
            )
        }
    }

    /**
     * Starts as Loading; emitActivityItem later requires it to be ListLoaded.
     */
    internal val uiState = MutableStateFlow<ActivityListingState>(ActivityListingState.Loading)
    /**
     * All five channels share one policy. With no collector an emission is dropped, and with a
     * slow collector at most one value waits, a newer one evicting it, so tryEmit never suspends.
     */
    internal val displayNoteChannel = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val eventChannel = MutableSharedFlow<ActivityListingEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val errorChannel = MutableSharedFlow<DisplayNoteInfo>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val navigationChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val sideEffectChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Installed as the global counts callback by emitActivityItem. Each Pair it receives is
     * re-emitted unchanged as an ActivityCountsLoaded event.
     */
    private val countListener: (Pair<String, Map<ParticipationStatus, Int>>) -> Unit =
        { eventChannel.tryEmit(ActivityListingEvent.ActivityCountsLoaded(it)) }

    /** This table is the only mapping from view calls to events. */
    override fun onDisplayNoteClicked() {
        eventChannel.tryEmit(ActivityListingEvent.DisplayNoteClicked)
    }

    override fun onViewDetailsClicked(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ViewDetailsClicked(index))
    }

    /**
     * Mark-attendance clicks become ScanQrClicked, not a same-named event.
     */
    override fun onMarkAttendanceClicked(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ScanQrClicked(index))
    }

    override fun onAttendanceListClicked(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.AttendanceListClicked(index))
    }

    override fun onNotifyClicked(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.NotifyClicked(index))
    }

    override fun onManageClicked(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ManageClicked(index))
    }

    override fun onRefresh() {
        eventChannel.tryEmit(ActivityListingEvent.Refresh)
    }

    /** Starts loading the admin's activities once the screen's collectors are in place. */
    override fun loadActivities(activityAdminNorleVikId: String) {
        setupDataStream(activityAdminNorleVikId)
    }

    override fun onCleared() {
        // Drops the global reference to countListener, which captures this view model, so later
        // count updates no longer reach it.
        ParticipantCountsCallbacks.participantCountsCallback = null
        super.onCleared()
    }

    /**
     * StateFlow skips a new value equal to the current one, so re-setting an equal data-class
     * state emits nothing. Each new Error instance compares by identity and always emits.
     */
    override val state: StateFlow<ActivityListingState> = uiState.asStateFlow()

    /**
     * The public names differ from the channels they expose: items reads navigationChannel,
     * selectedItems reads sideEffectChannel and loading reads displayNoteChannel.
     */
    override val items = navigationChannel.asSharedFlow()
    override val selectedItems = sideEffectChannel.asSharedFlow()

    override val errors = errorChannel.asSharedFlow()

    override val loading = displayNoteChannel.asSharedFlow()

    /**
     * These aliases return the same instances, so emitting on dataLoaded or expiredChannel reaches
     * the loading and selectedItems collectors.
     */
    internal val nortaViaRepository get() = repository
    internal val displayNoteRepo get() = sessionProvider
    internal val dataLoaded get() = displayNoteChannel
    internal val expiredChannel get() = sideEffectChannel

    /** The screen's events as loaded activity lists (with the display note), see [ToNetworkResponseLambda]. */
    internal fun Flow<ActivityListingEvent>.toNetworkResponse(listingId: String): Flow<Pair<List<ActivityResponse>, DisplayNoteInfo?>> =
        flow { ToNetworkResponseLambda(this@toNetworkResponse, this@ActivityListingViewModel, listingId)(this) }

    /**
     * Resolves to the companion function, which takes the extra view model parameter, not to
     * itself.
     */
    internal fun displayList(activities: List<ActivityResponse>, initialPosition: Int, mode: ParticipantListMode) =
        displayList(this, activities, initialPosition, mode)

    /**
     * Every state answers hasDisplayNote. Loading and Error always say false, while Empty and
     * ListLoaded report the flag they were built with.
     */
    sealed interface ActivityListingState {
        data object Loading : ActivityListingState {
            override fun hasDisplayNote(): Boolean = false
        }
        data class Empty(val hasDisplayNote: Boolean) : ActivityListingState {
            override fun hasDisplayNote(): Boolean = hasDisplayNote
        }
        data class ListLoaded(val activitiesList: List<ActivityItemCellViewModel>, val hasDisplayNote: Boolean) :
            ActivityListingState {
            override fun hasDisplayNote(): Boolean = hasDisplayNote
            val activities get() = activitiesList
        }
        class Error(val errorType: UiErrorState) :
            ActivityListingState {
            override fun hasDisplayNote(): Boolean = false
        }

        fun hasDisplayNote(): Boolean
    }

    sealed interface ActivityListingEvent {
        data object Start : ActivityListingEvent
        data object Refresh : ActivityListingEvent
        data object DisplayNoteClicked : ActivityListingEvent

        /**
         * Plain classes such as this one compare by identity, unlike the data classes
         * ViewDetailsClicked and ScanQrClicked.
         */
        class ActivityCountsLoaded(val count: Pair<String, Map<ParticipationStatus, Int>>) :
            ActivityListingEvent

        class ManageClicked(val position: Int) : ActivityListingEvent

        class NotifyClicked(val position: Int) : ActivityListingEvent

        class AttendanceListClicked(val position: Int) : ActivityListingEvent

        data class ViewDetailsClicked(val position: Int) : ActivityListingEvent

        data class ScanQrClicked(val position: Int) : ActivityListingEvent
    }

    /**
     * Opens the participant list for the row at initialPosition by pushing an InboxRouter into the
     * slide-up relay.
     */
    fun emitActivityItem(
        activities: List<ActivityResponse>,
        initialPosition: Int,
        mode: ParticipantListMode,
        scanMode: ScanMode,
    ) {
        // Sorted by start time only to pick the row's time. The same index reads both lists, so
        // the cell list must already be in this order for the time to belong to the row.
        val sortedActivity = activities.sortedWith(ActivityListComparator())
        // State must be ListLoaded, or this cast throws ClassCastException. initialPosition must
        // be a valid index in both lists, or the reads throw IndexOutOfBoundsException.
        with(uiState.value as ActivityListingState.ListLoaded) {
            // Set before routing so count updates from the opened list reach countListener. A
            // later call replaces it, and onCleared clears it.
            ParticipantCountsCallbacks.participantCountsCallback = countListener
            this.run {
                // The date-time text joins both nullable parts with a comma, so date D and time T
                // give "D, T", and a null date gives "null, T".
                this@ActivityListingViewModel.analytics.slideUpRouteRelay.accept(
                    InboxRouter(
                        ParticipantListRoute(
                            ParticipantListHostParcel(
                                screenTitle = activitiesList[initialPosition].activityName,
                                location = activitiesList[initialPosition].location,
                                dateTimeDisplayable = "${activitiesList[initialPosition].dateDisplayable}, ${activitiesList[initialPosition].timeDisplayable}",
                                activityId = activitiesList[initialPosition].id,
                                activityAdminNorleVikId = this@ActivityListingViewModel.participantArgs.activityAdminNorleVikId,
                                attendedCount = activitiesList[initialPosition].attendedCount,
                                scheduledCount = activitiesList[initialPosition].scheduledCount,
                                removedCount = activitiesList[initialPosition].removedCount,
                                badgeScanType = activitiesList[initialPosition].badgeScanType,
                                viewType = scanMode,
                                activityParticipantListMode = mode,
                                time = sortedActivity[initialPosition].time,
                            ),
                        ),
                    ),
                )
            }
        }
    }

}
