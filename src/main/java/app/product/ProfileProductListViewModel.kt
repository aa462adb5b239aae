/*
 * Backs the profile product list screen: UI clicks go into a shared events flow, and a single
 * collector job turns them into uiState values of Loading, DataLoaded, Empty or ErrorState. Clicks
 * are only handled after setupDataStream runs, through start, showProgress or the reload and retry
 * actions; each call cancels the previous job, and its initial Start event fetches the list again.
 * Removals delete through the repository in a separate coroutine and rebuild the list from the
 * cached response. An exception in the stream stops collection and leaves an error shown until the
 * stream is restarted.
 */
package app.product

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import app.profile.view.OrganizationSaveParcel
import app.profile.view.ProductFormCallbacks
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import app.session2.SessionManager
import com.norrovan.profile.edit.product.data.ProfileProductListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.ObjectRef
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class ProfileProductListViewModel(
    val repository: ProductListRepository,
    private val savedState: SavedStateHandle,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val appDataStore: SessionManager,
    val requestHandler: OrganizationSaveParcel,
) : ScopedViewModel(), ScopedTaskRunner by ActionStateHelper(), UiCopiesHolder, ProductListView {

    /**
     * Starts as Loading; the collector moves it to Empty, DataLoaded or ErrorState, and removals
     * write a new DataLoaded directly.
     */
    val uiState = MutableStateFlow<ProductListState>(ProductListState.Loading)
    /**
     * With no replay, clicks emitted while no collector runs are lost; with one buffer slot and
     * DROP_OLDEST, tryEmit never fails, and while a fetch is running only the newest pending click
     * is kept.
     */
    private val events = MutableSharedFlow<ProductListEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    sealed interface ProductListState {
        data object Loading : ProductListState
        data class DataLoaded(val products: List<ProductListCellViewModel>) : ProductListState
        class ErrorState(val error: UiErrorState) : ProductListState
        data object Empty : ProductListState
    }

    sealed interface ProductListEvent {
        class EditProductClicked(val productIndex: Int) : ProductListEvent
        class RemoveProductClicked(val productIndex: Int) : ProductListEvent
        data object AddProductClicked : ProductListEvent
        data object Start : ProductListEvent
    }

    override fun getEvents(): StateFlow<ProductListState> = uiState.asStateFlow()

    override fun start() {
        setupDataStream()
    }

    /**
     * Resets the static ProductFormCallbacks hooks to null before the view model is torn down.
     */
    override fun onCleared() {
        ProductFormCallbacks.onSelected = null
        ProductFormCallbacks.onDone = null
        super.onCleared()
    }

    override fun onAddProductClicked() {
        events.tryEmit(ProductListEvent.AddProductClicked)
    }

    override fun onEditProductClicked(productIndex: Int) {
        events.tryEmit(ProductListEvent.EditProductClicked(productIndex))
    }

    override fun onRemoveProductClicked(productIndex: Int) {
        events.tryEmit(ProductListEvent.RemoveProductClicked(productIndex))
    }

    /**
     * Shows Loading, then restarts the stream, whose Start event fetches the list again.
     */
    override fun showProgress() {
        uiState.value = ProductListState.Loading
        setupDataStream()
    }

    /**
     * The running collector job, kept so that the next setupDataStream call can cancel it.
     */
    private var dataStream: Job? = null

    fun setupDataStream() {
        // Each call starts the collector of the events flow afresh, so an event is handled once.
        dataStream?.cancel()
        dataStream = viewModelScope.launch(Dispatchers.IO) {
            events
                .asSharedFlow()
                .onStart { emit(ProductListEvent.Start) }
                .toNetworkResponse()
                .catch { thrown ->
                    uiState.value = ProductListState.ErrorState(
                        UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, thrown).errorState,
                    )
                }.collect {
                    // An empty products list shows Empty rather than an empty DataLoaded; for
                    // example, two products give a DataLoaded with two items built by
                    // toProductItems.
                    if (it.products.isEmpty()) {
                        uiState.value = ProductListState.Empty
                    } else {
                        uiState.value = ProductListState.DataLoaded(
                            it.products.toProductItems(uiCopiesProvider, appDataStore)
                        )
                    }
                }
        }
    }

    // Turns the UI events into product list responses; removals update the loaded list in place.
    private fun Flow<ProductListEvent>.toNetworkResponse(): Flow<ProfileProductListResponse> = flow {
        // Holds the last fetched response, less the removed products, so removals can rebuild the
        // list without fetching again.
        var response: ProfileProductListResponse? = null
        // Events are handled one at a time, in order: Start fetches the list and removals are
        // looked up and deleted. Edit and Add events go to ProductListResponseCollector, together
        // with the cached response wrapped in an ObjectRef and this flow collector.
        collect { event ->
            when (event) {
                // Sent once by onStart for each new stream, so every setupDataStream call fetches
                // the list and replaces the cache.
                ProductListEvent.Start -> {
                    val result = repository.getProductList(requestHandler.programOrganizationId)
                    response = result
                    emit(result)
                }
                is ProductListEvent.RemoveProductClicked -> {
                    // Looks the item up by index in the list now shown; if the state is not
                    // DataLoaded, or the index is outside the list (say index 5 of three items),
                    // the click is ignored.
                    val request = (uiState.value as? ProductListState.DataLoaded)?.products?.getOrNull(event.productIndex)
                    if (request != null) {
                        // Runs in viewModelScope rather than inside the flow, so the delete does
                        // not hold up later events, and its failures are caught here and reported
                        // with the Ok copy key instead of becoming ErrorState.
                        viewModelScope.launch {
                            try {
                                dismissActionDialog()
                                repository.deleteProduct(request.id)
                                notifyProgress()
                                launchSuspended(this@ProfileProductListViewModel, onError = null) {
                                    val localResponse = response
                                    if (localResponse != null) {
                                        // Rebuilds the items from the cached response and drops
                                        // the deleted id, from the cache too so a later removal
                                        // does not bring it back. If nothing was fetched yet, the
                                        // state is left unchanged.
                                        val product = localResponse.products.toProductItems(uiCopiesProvider, appDataStore).filterNot { it.id == request.id }
                                        response = localResponse.copy(products = localResponse.products.filterNot { it.id == request.id })

                                        uiState.value = ProductListState.DataLoaded(product)
                                    }
                                }
                            } catch (e: Exception) {
                                reportError(uiCopiesProvider, e, UiCopyKey.Ok)
                            }
                        }
                    }
                }
                else -> ProductListResponseCollector(ObjectRef<ProfileProductListResponse>().apply { element = response }, this@ProfileProductListViewModel, this).emit(event)
            }
        }
    }

    /**
     * Creates a view model for the given parcel, whose programOrganizationId is used when fetching
     * the product list.
     */
    interface Factory {
        fun create(organizationSaveParcel: OrganizationSaveParcel): ProfileProductListViewModel
    }
}
