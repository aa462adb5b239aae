/*
 * Turns a stream of activity listing events into list-and-note pairs and into view model side
 * effects. invoke collects the upstream flow with one NetworkResponseCollector, whose two refs
 * hold the latest list and display note. Start and Refresh hand those refs to the view model's
 * fetch, and every later event reads them. Count updates rebuild the list and emit it downstream.
 * Clicks route the chosen item to a participant list mode, a channel or a navigation signal, and
 * clicks that arrive before any list is loaded are dropped.
 */
package activitylisting

import activitylisting.ActivityListingViewModel.ActivityListingEvent as Event
import com.norrovan.ap.activitylisting.data.ActivityResponse
import app.displaynote.DisplayNoteInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.animation.ParticipantListMode
import app.animation.ScanMode
import activityselection2.isNotExpired
import activityselection2.isPastLeadTime

/**
 * Transforms ActivityListingViewModel.Event into ActivityResponse list.
 */
internal class ToNetworkResponseLambda(
    private val flow: Flow<Event>,
    private val viewModel: ActivityListingViewModel,
    private val activityId: String
) {
    /**
     * Suspends until the upstream flow completes; each call makes a fresh collector, so its cached
     * list and note start empty.
     */
    suspend operator fun invoke(
        flowCollector: FlowCollector<Pair<List<ActivityResponse>, DisplayNoteInfo?>>
    ) {
        flow.collect(
            NetworkResponseCollector(flowCollector)
        )
    }

    /**
     * For each event that passes through, we call one of the associated use cases.
     */
    internal inner class NetworkResponseCollector(
        private val downstream: FlowCollector<Pair<List<ActivityResponse>, DisplayNoteInfo?>>
    ) : FlowCollector<Event> {
        // Latest loaded list and display note, shared with the fetch block that fills them in
        private val activities = Ref.ObjectRef<List<ActivityResponse>?>()
        private val displayNote = Ref.ObjectRef<DisplayNoteInfo?>()

        override suspend fun emit(event: Event) {
            when (event) {
                Event.Start,
                Event.Refresh -> {
                    viewModel.fetchActivityListResponse(activityId, activities, displayNote, downstream)
                }
                is Event.ActivityCountsLoaded -> {
                    // Counts that arrive before a list exists are discarded. For example, a count
                    // of ("a7", map) replaces participantCountMap only on the item whose id is
                    // "a7", and every other item is kept as is.
                    val activityList = activities.element ?: return
                    val newList = activityList.map {
                        if (event.count.first == it.id) {
                            it.copy(participantCountMap = event.count.second)
                        } else it
                    }
                    val newNote = displayNote.element
                    // Storing the rebuilt list lets later clicks and count updates see the merged
                    // counts.
                    activities.element = newList
                    displayNote.element = newNote
                    downstream.emit(Pair(newList, newNote))
                }
                Event.DisplayNoteClicked -> {
                    // Nothing is emitted when no note has been loaded.
                    val note = displayNote.element ?: return
                    viewModel.errorChannel.tryEmit(note)
                }
                is Event.ViewDetailsClicked -> {
                    val list = activities.element ?: return
                    // The position indexes the list in its stored order, without sorting.
                    viewModel.displayList(list, event.position, ParticipantListMode.EXPLORE_PARTICIPANTS)
                }
                is Event.ManageClicked -> {
                    val list = activities.element ?: return
                    viewModel.displayList(list, event.position, ParticipantListMode.MANAGE_ATTENDEES)
                }
                is Event.AttendanceListClicked -> {
                    val list = activities.element ?: return
                    viewModel.displayList(list, event.position, ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS)
                }
                is Event.NotifyClicked -> {
                    val list = activities.element ?: return
                    val sortedList = list.sortedWith(ActivityStartTimeComparator())
                    // The position is looked up in the list sorted by ActivityStartTimeComparator, but
                    // the unsorted list is passed on below, so both must agree on order for the
                    // same item to be shown.
                    if (sortedList[event.position].time.isNotExpired(viewModel.appDataStore)) {
                        val currentList = activities.element ?: return
                        viewModel.displayList(currentList, event.position, ParticipantListMode.NOTIFY)
                    } else {
                        // Items whose time has expired send an expiry signal instead of opening
                        // the notify list.
                        viewModel.expiredChannel.tryEmit(Unit)
                    }
                }
                is Event.ScanQrClicked -> {
                    val list = activities.element ?: return
                    val sortedList = list.sortedWith(ActivityStartComparator())
                    // Here the position indexes the sorted list and that same sorted list is
                    // passed on, so index and list agree. Once the lead time has passed, the
                    // screen gets a navigation signal; before that, the item opens for attendance
                    // marking with QR scanning.
                    if (sortedList[event.position].time.isPastLeadTime(viewModel.appDataStore)) {
                        viewModel.navigationChannel.tryEmit(Unit)
                    } else {
                        viewModel.emitActivityItem(
                            sortedList,
                            event.position,
                            ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS,
                            ScanMode.QR
                        )
                    }
                }
            }
        }
    }
}
