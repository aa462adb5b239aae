/*
 * Fixes the meeting, participant, response and callback up front, so a dialog supplies only a
 * string and its callbacks. Each call launches a ParticipantActionBlock in the view model's scope
 * and returns without waiting.
 */
package app.schedule

import app.navigation.DialogCallbacks
import com.norrovan.melnero.NoteResponse
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Extracted lambda from ScheduleDetailsViewModel. */
class ParticipantActionLauncher(
    private val viewModel: ScheduleDetailsViewModel,
    private val response: NoteResponse,
    private val meetingId: String,
    private val participantId: String,
    private val callback: suspend (NoteResponse) -> Unit
) : (String, DialogCallbacks) -> Unit {
    override fun invoke(p0: String, p1: DialogCallbacks) {
        // The block takes the dialog callbacks first and the string third.
        viewModel.viewModelScope.launch(Dispatchers.Default,
            block = ParticipantActionBlock(p1, response, p0, viewModel, meetingId, participantId, callback))
    }
}
