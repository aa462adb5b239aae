/*
 * Runs a coroutine on the IO dispatcher in the view model's scope. It takes the context entity id
 * from the parent's stored response and fetches the form details. It then maps them to detail
 * items and a button state inside launchSuspended, publishes DataLoaded, and hands the fetched
 * details back to the parent.
 */
package reimbursement

import app.reimbursement.ReimbursementHostRepo
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reimbursement.ReimbursementViewModel.ViewState
import reimbursement.ui.ReimbursementDetailsMapper

/**
 * Reloads the reimbursement details for the parent's context entity and publishes them to the UI state.
 */
class PaymentDetailsSubmitLauncher(
    private val viewModel: ReimbursementViewModel
) : Function0<Unit> {
    override fun invoke() {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val response = viewModel.parentViewModel?.originalResponse
                // If there is no parent, no response or no context entity id, the coroutine ends
                // before showInProgress, so nothing is shown or posted.
                val entityId = response?.contextEntityId ?: return@launch
                try {
                    viewModel.showInProgress()
                    // If the repository is not a ReimbursementHostRepo, this cast throws
                    // ClassCastException, which the catch below posts as an error.
                    val confirmed = (viewModel.reimbursementRepository as ReimbursementHostRepo)
                        .getReimbursementFormDetails(entityId)
                    viewModel.notifyProgress()
                    viewModel.launchSuspended(viewModel, onError = null) {
                        val items = ReimbursementDetailsMapper.buildDetailItems(
                            viewModel.appDataStore, viewModel.uiCopiesProvider, confirmed
                        )
                        val btn = confirmed.getButtonState()
                        // The last DataLoaded argument is true only when the parent exists and
                        // holds a displayNote.
                        viewModel.uiState.value = ViewState.DataLoaded(
                            items, btn, viewModel.parentViewModel?.displayNote != null
                        )
                        viewModel.parentViewModel?.setResponse(confirmed)
                    }
                } catch (e: Exception) {
                    // An exception thrown in the try block is posted through actionStateHelper and
                    // also printed.
                    viewModel.actionStateHelper.postError(viewModel.uiCopiesProvider, e)
                    e.printStackTrace()
                }
            }
    }
}
