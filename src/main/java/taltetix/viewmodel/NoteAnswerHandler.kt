/*
 * Launches a NoteUpdater on the view model's scope with the IO dispatcher, so the caller returns
 * at once and the save stops if that scope is cancelled.
 */
package taltetix.viewmodel

import app.navigation.DialogCallbacks
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class NoteAnswerHandler(
    private val agendaViewModel: TalteTixViewModel,
    private val eventId: String
) {
    operator fun invoke(noteText: String, answerCallback: DialogCallbacks?) {
        agendaViewModel.viewModelScope.launch(Dispatchers.IO) {

            NoteUpdater(
                agendaViewModel,
                answerCallback,
                eventId,
                noteText
            ).invoke()
        }
    }
}
