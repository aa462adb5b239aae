/*
 * Function object that takes note text and dialog callbacks. Each call launches
 * updateNoteAnswerSuspend for its stored agenda id on the IO dispatcher in the view model's scope,
 * so the callbacks are invoked from that coroutine.
 */
package taltetix.detail.viewmodel

import androidx.lifecycle.viewModelScope
import app.navigation.DialogCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UpdateNoteOnAnswerLambda(
    private val viewModel: TalteTixDetailViewModel,
    private val agendaId: String
) : (String, DialogCallbacks?) -> Unit {
    override fun invoke(
        content: String,
        callbacks: DialogCallbacks?
    ) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.updateNoteAnswerSuspend(callbacks, agendaId, content = content)
        }
    }
}
