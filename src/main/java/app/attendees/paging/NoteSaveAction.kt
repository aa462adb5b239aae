/*
 * Serves as the callback a note dialog calls with the typed note and its callbacks, and passes
 * them to the view model together with the attendee and any existing note.
 */
package app.attendees.paging

import androidx.lifecycle.viewModelScope
import app.attendee.AttendeeCellModel
import app.navigation.DialogCallbacks
import com.norrovan.melnero.NoteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteSaveAction(
    private val viewModel: AttendeeListViewModel,
    private val attendee: AttendeeCellModel,
    private val response: NoteResponse?,
) : Function2<String, DialogCallbacks, Unit> {

    override fun invoke(note: String, prompt: DialogCallbacks) {
        // Runs on the IO dispatcher in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.handleNoteAnswer(
                response, note, prompt, attendee
            )
        }
    }
}
