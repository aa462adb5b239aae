/*
 * Contract for the product list screen; the index arguments are positions in the currently loaded
 * product list.
 */
package app.product

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.StateFlow

interface ProductListView:ScopedTaskRunner {

    fun showProgress()
    fun onEditProductClicked(productIndex: Int)
    fun onRemoveProductClicked(productIndex: Int)
    fun getEvents(): StateFlow<ProfileProductListViewModel.ProductListState>
    fun onAddProductClicked()
    fun start()
}
