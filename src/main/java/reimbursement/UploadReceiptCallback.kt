/*
 * Runs a coroutine on the IO dispatcher in the view model's scope. It fetches the form details for
 * the given context entity id, then maps them to detail items and a button state inside
 * launchSuspended. It publishes DataLoaded and hands the fetched details back to the parent, and
 * it reports any exception through actionStateHelper.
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
 * Reloads the reimbursement details for the given context entity after a receipt upload
 * and publishes them to the UI state.
 */
class UploadReceiptCallback(
    private val viewModel: ReimbursementViewModel
) : Function1<String, Unit> {
    override fun invoke(contextEntityId: String) {
            // The id comes in as an argument, so unlike the submit launcher there is no early
            // return; showInProgress always runs first.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    viewModel.showInProgress()
                    // If the repository is not a ReimbursementHostRepo, this cast throws
                    // ClassCastException, which the catch below posts as an error.
                    val confirmed = (viewModel.reimbursementRepository as ReimbursementHostRepo)
                        .getReimbursementFormDetails(contextEntityId)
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
                        // If there is no parent, this call is skipped, but the UI state has
                        // already been updated.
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
