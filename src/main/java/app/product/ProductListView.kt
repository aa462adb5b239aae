package app.product

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.StateFlow

interface ProductListView:ScopedTaskRunner {

    fun showProgress()
    fun navigateToPage(page: Int)
    fun showError(errorRes: Int)
    /**
     * Returns a StateFlow, so repeating the same event back to back is not delivered twice.
     */
    fun getEvents(): StateFlow<ProfileProductListViewModel.ProductListState>
    fun refresh()
    fun start()
}
