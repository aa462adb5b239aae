/*
 * Turns a text and optional callbacks into an UpdateNoteAction launched on the Default dispatcher
 * in the view model's scope, so invoke returns before the save completes.
 */
package app.speakers.viewmodel

import androidx.lifecycle.viewModelScope
import app.navigation.DialogCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateNoteAnswerHandler(
    private val viewModel: SpeakerViewModel,
    private val speakerId: String,
) : (String, DialogCallbacks?) -> Unit {
    override fun invoke(text: String, callbacks: DialogCallbacks?) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            UpdateNoteAction(viewModel, callbacks, speakerId, text).invoke()
        }
    }
}
