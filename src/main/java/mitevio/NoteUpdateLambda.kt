package mitevio

import androidx.lifecycle.viewModelScope
import app.navigation.DialogCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Launches the note update job on the IO dispatcher.
 *
 * @property viewModel Search view model.
 * @property noteText Note text to persist.
 */
class NoteUpdateLambda(
    private val viewModel: TalteTixSearchViewModel,
    private val noteText: String
) : (String, DialogCallbacks?) -> Unit {
    override fun invoke(answerText: String, callback: DialogCallbacks?) {

        // Runs in viewModelScope, so the update is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            NoteUpdateJob(viewModel, callback, noteText, answerText).invoke()
        }
    }
}
