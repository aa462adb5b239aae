/*
 * Acts as a callback for a picked option: only a StatusFilter value starts the view-by handler on
 * the IO dispatcher, and any other value is dropped.
 */
package acceptreject

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ParticipantSelectedLambda(
    val viewModel: AcceptRejectListViewModel
) : Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(it: Any) {
        if (it is AcceptRejectListViewModel.StatusFilter) {
            viewModel.viewModelScope.launch(Dispatchers.IO, block = OnViewByOptionSelectedContinuation(
                viewModel, it
            ))
        }
    }
}
