/*
 * Declares what a reimbursement screen exposes and, as a ScopedTaskRunner, how it runs tasks. It
 * offers action calls such as deleting receipts, submitting, starting with a host response and a
 * selected method, and refreshing. It also offers a ViewState state flow and shared flows for
 * error notes and string pairs.
 */
package reimbursement

import actionstate.ScopedTaskRunner
import app.displaynote.DisplayNoteInfo
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import reimbursement.ReimbursementViewModel.ViewState
import reimbursement.host.ReimbursementHostView

/**
 * View interface for reimbursement screens.
 */
interface ReimbursementView : ScopedTaskRunner {
    fun deleteReceipt(resId: Int)

    fun showProgress(resId: Int)

    fun showMessage(resId: Int)
    
    fun hideLoading()
    
    fun submitReimbursementClicked()
    
    fun start(response: ReimbursementHostView, selectedMethod: String)
    
    fun dismissDialog()
    
    fun refresh()


    fun getUiState(): StateFlow<ViewState>

    val errorState: SharedFlow<DisplayNoteInfo>

    val copyState: SharedFlow<Pair<String, String>>
}
