/*
 * Drives the product list screen from a flow of UI events. Start loads the list and emits it
 * downstream, Add and Edit register form callbacks and open the add or edit screen, and Remove
 * deletes a product in the background. The latest loaded response is kept in a shared reference,
 * so Add and Edit do nothing until a Start has fetched a list.
 */
package app.product

import androidx.lifecycle.viewModelScope
import app.fragment.factory.FeedRouter
import app.fragment.factory.ScreenRegistry
import app.profile.view.AddOrEditFragmentFactory
import app.profile.view.AddOrEditProductParcel
import app.profile.view.RequestType
import app.profile.view.ProductFormCallbacks
import com.norrovan.profile.edit.product.data.ProfileProductListResponse
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import staticdata.UiCopyKey

class ProductListFetchCoroutine(private val responseFlow: Flow<ProfileProductListViewModel.ProductListEvent>, private val viewModel: ProfileProductListViewModel):  suspend (FlowCollector<ProfileProductListResponse>) -> Unit {

    /**
     * A fresh reference is made for each collection, so each collection starts with no cached
     * response.
     */
    public override suspend operator fun invoke(collector: FlowCollector<ProfileProductListResponse>) {
        val result = ObjectRef<ProfileProductListResponse>()
        return responseFlow.collect(ProductListResponseCollector(result, viewModel, collector))
    }
}

/**
 * Handles events one at a time from the event flow and emits fetched responses into the outer
 * collector.
 */
class ProductListResponseCollector(
    private val result: ObjectRef<ProfileProductListResponse>,
    private val viewModel: ProfileProductListViewModel,
    private val collector: FlowCollector<ProfileProductListResponse>
) : FlowCollector<ProfileProductListViewModel.ProductListEvent> {

    // Keeps the latest response so that add and edit can work on its products.
    private suspend fun fetchProfileProductListResponse() {
        val response = viewModel.repository.getProductList(viewModel.requestHandler.programOrganizationId)
        result.element = response
        collector.emit(response)
    }

    override suspend fun emit(value: ProfileProductListViewModel.ProductListEvent) {
        // Start and AddProductClicked are compared by equality, while Edit and Remove are matched
        // by type because they carry an index.
        if (value == ProfileProductListViewModel.ProductListEvent.Start) {
            fetchProfileProductListResponse()
        } else if (value == ProfileProductListViewModel.ProductListEvent.AddProductClicked) {
            val response = result.element
            if (response != null) {
                ProductFormCallbacks.onSelected = ResponseCallbackAction(response)
                ProductFormCallbacks.onDone = ReloadAction(viewModel)
                // An add request has a null product id and starts at version 0.
                val parcel = AddOrEditProductParcel(null, viewModel.requestHandler.programOrganizationId, RequestType.ADD, 0)
                ScreenRegistry.mainScreens.accept(FeedRouter(AddOrEditFragmentFactory(parcel), parcel, null, 0))
            }
        } else if (value is ProfileProductListViewModel.ProductListEvent.EditProductClicked) {
            val state = viewModel.uiState.value
            if (state is ProfileProductListViewModel.ProductListState.DataLoaded) {
                // productIndex points into the displayed cells; the cell's id then finds the full
                // product in the cached response, and nothing opens if that product is absent.
                val cell = state.products[value.productIndex]
                val product = result.element?.products?.firstOrNull { it.id == cell.id }
                if (product != null) {
                    ProductFormCallbacks.onSelected = ProductCallbackAction(product)
                    ProductFormCallbacks.onDone = ReloadAction(viewModel)
                    val parcel = AddOrEditProductParcel(product.id, viewModel.requestHandler.programOrganizationId, RequestType.EDIT, product.uiVersion)
                    ScreenRegistry.mainScreens.accept(FeedRouter(AddOrEditFragmentFactory(parcel), parcel, null, 0))
                }
            }
        } else if (value is ProfileProductListViewModel.ProductListEvent.RemoveProductClicked) {
            val state = viewModel.uiState.value
            if (state is ProfileProductListViewModel.ProductListState.DataLoaded) {
                val cell = state.products[value.productIndex]
                // Deletion runs on viewModelScope with the IO dispatcher instead of inside emit,
                // so event collection is not held up; a failure goes to reportError and does not
                // reach the flow.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    try {
                        viewModel.repository.deleteProduct(cell.id)
                        ReloadAction(viewModel).invoke()
                    } catch (e: Exception) {
                        viewModel.reportError(viewModel.uiCopiesProvider, e, UiCopyKey.Ok)
                    }
                }
            }
        }
    }
}
