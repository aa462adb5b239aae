package activitylisting

import activityselection.ParticipantListRoute
import activityselection.RouteRelays
import activitylisting.api.ActivityListingRepo
import androidx.lifecycle.viewModelScope
import app.animation.ParticipantListCallbacks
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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import participation.ParticipationStatus
import staticdata.UiCopiesFormatter

class ActivityListingViewModel @Inject constructor(
    private val repository: ActivityListingRepo,
    private val sessionProvider: DisplayNoteRepo,
    private val uiCopiesProvider: UiCopiesFormatter,
    private val analytics: RouteRelays,
    private val navigator: LocaleDateFormatter,
    private val appDataStore: SessionManager,
    @Assisted private val participantArgs: ActivityListParcel,
) : ScopedViewModel(),
    ActivityListingView {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(participantArgs: ActivityListParcel): ActivityListingViewModel
    }

    companion object {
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

    private val uiState = MutableStateFlow<ActivityListingState>(ActivityListingState.Loading)
    /**
     * Each flow keeps one buffered value and drops the oldest, so tryEmit never suspends or fails
     * and a slow collector sees only the latest value.
     */
    private val displayNoteChannel = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val eventChannel = MutableSharedFlow<ActivityListingEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val errorChannel = MutableSharedFlow<UiErrorState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val navigationChannel = MutableSharedFlow<List<ActivityItemCellViewModel>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val sideEffectChannel = MutableSharedFlow<List<ActivityItemCellViewModel>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Wraps each count update from the participant list as an event; it is set as the shared
     * callback when a row opens and cleared in onCleared.
     */
    private val countListener: (Pair<String, Map<ParticipationStatus, Int>>) -> Unit =
        { eventChannel.tryEmit(ActivityListingEvent.ActivityCountsLoaded(it)) }

    /**
     * The interface method names do not match the events they emit; this table is the only mapping
     * from view calls to events.
     */
    override fun refresh() {
        eventChannel.tryEmit(ActivityListingEvent.DisplayNoteClicked)
    }

    override fun showDialog(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ViewDetailsClicked(index))
    }

    override fun setBadge(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ScanQrClicked(index))
    }

    override fun openDetail(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ItemSwiped(index))
    }

    override fun showMessage(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ItemLongPressed(index))
    }

    override fun selectTab(index: Int) {
        eventChannel.tryEmit(ActivityListingEvent.ItemTapped(index))
    }

    override fun clearSelection() {
        eventChannel.tryEmit(ActivityListingEvent.Refresh)
    }

    /**
     * The launched IO block is empty, so the participant id is accepted but not used.
     */
    override fun showToast(activityAdminNorleVikId: String) {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    override fun onCleared() {
        // The callback is a static field, so it is cleared here to drop the reference to this view
        // model once it is cleared.
        ParticipantListCallbacks.participantCountsCallback = null
        super.onCleared()
    }

    override val screenState: StateFlow<ActivityListingState> = uiState.asStateFlow()

    override val items = navigationChannel.asSharedFlow()
    override val selectedItems = sideEffectChannel.asSharedFlow()

    override val errors = errorChannel.asSharedFlow()

    override val loading = displayNoteChannel.asSharedFlow()

    /**
     * Only Empty and ListLoaded can report a display note; Loading and Error always report false.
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

        class ActivityCountsLoaded(val count: Pair<String, Map<ParticipationStatus, Int>>) :
            ActivityListingEvent

        class ItemTapped(val index: Int) : ActivityListingEvent

        class ItemLongPressed(val index: Int) : ActivityListingEvent

        class ItemSwiped(val index: Int) : ActivityListingEvent

        data class ViewDetailsClicked(val position: Int) : ActivityListingEvent

        data class ScanQrClicked(val position: Int) : ActivityListingEvent
    }

    /**
     * Opens the participant list for one row. Throws ClassCastException unless the state is
     * ListLoaded, and IndexOutOfBoundsException when initialPosition is outside the list.
     */
    fun emitActivityItem(
        activities: List<ActivityResponse>,
        initialPosition: Int,
        mode: ParticipantListMode,
        scanMode: ScanMode,
    ) {
        // The start time comes from this sorted copy while every other field comes from
        // activitiesList at the same index, so both lists must share one order for the fields to
        // describe one activity.
        val sortedActivity = activities.sortedWith(ActivityListComparator())
        with(uiState.value as ActivityListingState.ListLoaded) {
            // Set before routing so count updates from the opened participant list reach
            // eventChannel.
            ParticipantListCallbacks.participantCountsCallback = countListener
            this.run {
                this@ActivityListingViewModel.analytics.slideUpRouteRelay.route(
                    InboxRouter(
                        ParticipantListRoute(
                            ParticipantListHostParcel(
                                activityName = activitiesList[initialPosition].activityName,
                                location = activitiesList[initialPosition].location,
                                scheduleDateTimeDisplayable = "${activitiesList[initialPosition].dateDisplayable}, ${activitiesList[initialPosition].timeDisplayable}",
                                activityAdminProgramId = activitiesList[initialPosition].id,
                                loggedInParticipantId = this@ActivityListingViewModel.participantArgs.activityAdminNorleVikId,
                                joinedCounts = activitiesList[initialPosition].attendedCount,
                                plannedCounts = activitiesList[initialPosition].scheduledCount,
                                removedCounts = activitiesList[initialPosition].removedCount,
                                pageData = activitiesList[initialPosition].badgeScanType,
                                scanMode = scanMode,
                                pagerMode = mode,
                                startTime = sortedActivity[initialPosition].time,
                            ),
                        ),
                    ),
                )
            }
        }
    }

}
