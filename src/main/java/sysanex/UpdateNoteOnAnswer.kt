/*
 * Function object for a dialog: each answer launches updateNote on the IO dispatcher in
 * viewModelScope, saving the answer as the note for the fixed question id.
 */
package sysanex

import androidx.lifecycle.viewModelScope
import app.navigation.DialogCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateNoteOnAnswer(
    private val viewModel: SysaNexViewModel,
    private val questionId: String
) : (String, DialogCallbacks?) -> Unit {
    override fun invoke(answer: String, callbacks: DialogCallbacks?) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            updateNote(viewModel, callbacks, questionId, answer)
        }
    }
}
