package app.product

import androidx.lifecycle.viewModelScope
import app.fragment.factory.FeedRouter
import app.profile.view.AddOrEditFragmentFactory
import app.profile.view.AddOrEditProductParcel
import app.profile.view.FormMode
import app.profile.view.ProductFormCallbacks
import com.norrovan.profile.edit.product.data.ProfileProductListResponse
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ProductListFetchCoroutine(private val responseFlow: Flow<ProfileProductListViewModel.ProductListEvent>, private val viewModel: ProfileProductListViewModel):  suspend (FlowCollector<ProfileProductListResponse>) -> Unit {

    public override suspend operator fun invoke(collector: FlowCollector<ProfileProductListResponse>) {
        val result = ObjectRef<ProfileProductListResponse>()
        // One ObjectRef is shared by every event of this collection, so Add, Edit and Delete see
        // the response stored by the most recent Fetch.
        return responseFlow.collect(ProductListResponseCollector(result, viewModel, collector))
    }
}

class ProductListResponseCollector(
    private val result: ObjectRef<ProfileProductListResponse>,
    private val viewModel: ProfileProductListViewModel,
    private val collector: FlowCollector<ProfileProductListResponse>
) : FlowCollector<ProfileProductListViewModel.ProductListEvent> {

    // Keeps the latest response so that add and edit can work on its products.
    private suspend fun fetchProfileProductListResponse() {
        val response = viewModel.repository.getProfileProducts(viewModel.profile.id)
        result.element = response
        collector.emit(response)
    }

    override suspend fun emit(value: ProfileProductListViewModel.ProductListEvent) {
        if (value == ProfileProductListViewModel.ProductListEvent.Fetch) {
            fetchProfileProductListResponse()
        } else if (value == ProfileProductListViewModel.ProductListEvent.Add) {
            // Add does nothing until a Fetch has stored a response.
            val response = result.element
            if (response != null) {
                // The form reads its data source and result listener from shared fields, so they
                // are set before routing and replace those of any earlier form.
                ProductFormCallbacks.dataSource = AddProductDataSource(response)
                ProductFormCallbacks.resultListener = AddProductResultListener(viewModel)
                val parcel = AddOrEditProductParcel(null, viewModel.profile.id, FormMode.ADD, 0)
                viewModel.router.relay.accept(FeedRouter(AddOrEditFragmentFactory(parcel)))
            }
        } else if (value is ProfileProductListViewModel.ProductListEvent.Edit) {
            val state = viewModel.state.value
            if (state is ProfileProductListViewModel.ProductListState.Content) {
                // The index is read from the current Content state, so it must be in range of
                // state.items or this throws; states other than Content ignore the event.
                val cell = state.items[value.index]
                // The product is matched by id in the stored response; if the list changed since
                // that Fetch and the id is gone, no form opens.
                val product = result.element?.products?.firstOrNull { it.id == cell.id }
                if (product != null) {
                    ProductFormCallbacks.dataSource = EditProductDataSource(product)
                    ProductFormCallbacks.resultListener = EditProductResultListener(viewModel)
                    val parcel = AddOrEditProductParcel(product.id, viewModel.profile.id, FormMode.EDIT, product.position)
                    viewModel.router.relay.accept(FeedRouter(AddOrEditFragmentFactory(parcel)))
                }
            }
        } else if (value is ProfileProductListViewModel.ProductListEvent.Delete) {
            val state = viewModel.state.value
            if (state is ProfileProductListViewModel.ProductListState.Content) {
                val cell = state.items[value.index]
                // Deletion runs on a separate IO coroutine, so this collector keeps taking events
                // while it is in flight.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.deleteProduct(cell, result)
                }
            }
        }
    }
}
