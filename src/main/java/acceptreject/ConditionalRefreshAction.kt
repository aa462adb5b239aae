/*
 * Runs as a no-argument callback that starts a page reload on the IO dispatcher in the view
 * model's scope, but only when the captured error state is unprocessable.
 */
package acceptreject

import androidx.lifecycle.viewModelScope
import app.ui.state.UiErrorState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConditionalRefreshAction(
    val state: UiErrorState,
    val viewModel: AcceptRejectListViewModel
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (state.isUnprocessable) {
            viewModel.viewModelScope.launch(Dispatchers.IO, block = ReloadPageContinuation(
                viewModel
            ))
        }
    }
}
