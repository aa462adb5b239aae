package reimbursement

import actionstate.ScopedTaskRunner
import hv.t0_2
import hv.u0_2
import reimbursement.ReimbursementViewModel.ViewState
import reimbursement.host.ReimbursementHostView

/**
 * View interface for reimbursement screens.
 */
interface ReimbursementView : ScopedTaskRunner {
    /**
     * Each message method takes a resource id rather than a literal string.
     */
    fun showFieldError(resId: Int)

    fun showProgress(resId: Int)

    fun showMessage(resId: Int)
    
    fun hideLoading()
    
    fun showError()
    
    fun onPaymentSubmitted(response: ReimbursementHostView, selectedMethod: String)
    
    fun dismissDialog()
    
    fun refresh()


    /**
     * Exposes the ViewState holder that the reimbursement loaders write into.
     */
    fun getUiState(): u0_2<ViewState>

    fun getErrorState(): t0_2<*>

    fun getCopyState(): t0_2<*>
}
