/*
 * Runs the meeting-update handling on the IO dispatcher and suspends the caller until that block
 * finishes.
 */
package acceptreject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeetingUpdateCoroutine(viewModel: AcceptRejectListViewModel, meetingUpdate: Any?) {
    withContext(Dispatchers.IO, OnMeetingUpdatedContinuation(viewModel, meetingUpdate, null))
}
