/*
 * Gives a no-argument callback that, when invoked, launches cancelTicketTransfer on the view
 * model's scope on the IO dispatcher with the stored callbacks.
 */
package dashboard

import androidx.lifecycle.viewModelScope
import app.navigation.ListCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelTransferAction(
    private val viewModel: DashboardHostViewModel,
    private val moreApiCallback: ListCallbacks,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.cancelTicketTransfer(moreApiCallback)
        }
    }
}
