/*
 * Runs the activity fetch and the display note lookup as two children of one coroutineScope, so
 * they overlap in time. A failure in the activity fetch cancels the note lookup and propagates to
 * the caller.
 */
package activitylisting

import com.norrovan.ap.activitylisting.data.ActivityResponse
import com.norrovan.base.displaynote.DisplayNoteViewType
import app.displaynote.DisplayNoteInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.ObjectRef

// Loads activities and display note in parallel, stores both in the refs and emits them as a pair
internal suspend fun ActivityListingViewModel.fetchActivityListResponse(
    listingId: String,
    activities: ObjectRef<List<ActivityResponse>?>,
    displayNote: ObjectRef<DisplayNoteInfo?>,
    collector: FlowCollector<Pair<List<ActivityResponse>, DisplayNoteInfo?>>
) = coroutineScope {
    val allActivitiesDeferred = async {
        nortaViaRepository.fetchAllActivities(listingId)
    }
    val displayNoteDeferred = async {
        // getOrNull makes the note nullable, so the collector receives null rather than an
        // exception when no note comes back.
        displayNoteRepo.getDisplayNote(
            programId = participantArgs.programId,
            viewType = DisplayNoteViewType.MARK_ATTENDANCE
        ).getOrNull()
    }
    val activityList = allActivitiesDeferred.await()
    val note = displayNoteDeferred.await()
    activities.element = activityList
    displayNote.element = note
    collector.emit(Pair(activityList, note))
    // Completion is signalled only after the collector has handled the pair.
    dataLoaded.tryEmit(true)
}
