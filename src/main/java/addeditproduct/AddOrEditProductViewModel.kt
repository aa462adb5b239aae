/*
 * Runs a product add-or-edit form. start registers a listener in the shared ListenerHolder and
 * asks the caller's callback to deliver the form data, which is kept and then handed to init.
 * After a response is stored, a save click builds a request from the parcel arguments and the
 * session participant id. saveForm merges that request with the field values and sends a create or
 * update, chosen by the request type. On success it signals the submit stream, then after a pause
 * posts a message and true on the saved stream.
 */
package addeditproduct

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import com.norrovan.profile.edit.product.addeditproduct.data.AddOrEditProductRequest
import com.squareup.moshi.Moshi
import app.form.DynamicFormViewModel
import app.form.DynamicFormViewModel.FormState
import injection.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.AppActions
import app.profile.view.AddOrEditProductFormData
import app.profile.view.AddOrEditProductParcel
import app.profile.view.ProductFormCallbacks
import app.profile.view.RequestType
import app.profile.view.ListenerHolder
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.ScopedViewModel

internal class AddOrEditProductViewModel(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val converter: Moshi,
    private val mainNavigationRouteHandler: AppActions,
    private val repository: AddOrEditProductRepository,
    private val appDataStore: SessionManager,
    private val args: AddOrEditProductParcel
) :
    ScopedViewModel(), AddOrEditProductContract,
    DynamicFormViewModel<AddOrEditProductRequest, AddOrEditProductFormData>,
    ScopedTaskRunner by ActionStateHelper() {

    /**
     * Set only by the listener registered in start; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addOrEditProductFormData: AddOrEditProductFormData

    override val isReadOnly = false
    override val fieldsKey = "profile"

    /**
     * Starts as Loading; saveForm does nothing unless this holds DataLoaded.
     */
    val mutableUiState: MutableStateFlow<FormState> = MutableStateFlow(FormState.Loading)
    val uiState: StateFlow<FormState> get() = mutableUiState.asStateFlow()
    override val formState get() = mutableUiState
    override val stateFlow get() = uiState

    /**
     * Filled through storeResponse; while null, save clicks are ignored.
     */
    private var response: AddOrEditProductFormData? = null
    /**
     * With one buffer slot and DROP_OLDEST, tryEmit never suspends and a newer result replaces one
     * not yet collected.
     */
    private val savedFlow = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * DROP_LATEST keeps the pending signal and discards a new one while a collector is still
     * behind.
     */
    val loadingFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    override val submitStateFlow: SharedFlow<Unit> get() = loadingFlow.asSharedFlow()
    override val saveEvents get() = loadingFlow

    /**
     * Returns its argument unchanged.
     */
    override fun shouldSaveChanges(enabled: Boolean): Boolean = enabled

    override fun onSaveClicked() {
        viewModelScope.launch(Dispatchers.Default) {
            // Ignores the click until a response has been stored.
            if (response != null) {
                // Needs a session participant with an id; otherwise requireNotNull throws.
                val userId = requireNotNull(appDataStore.getRegParticipant()?.id)
                val request = AddOrEditProductRequest(
                    args.id,
                    userId,
                    addOrEditProductFormData.productProfileFormId,
                    args.programOrganizationId,
                    args.uiVersion
                )
                saveForm(viewModelScope, request, AddOrEditProductRequest::class.java)
            }
        }
    }

    suspend fun saveForm(scope: CoroutineScope, dto: AddOrEditProductRequest, requestClazz: Class<AddOrEditProductRequest>) {
        val oldState = mutableUiState.value
        val defaultResponse = response
        // Reads the state and response once, so both checks and the later field reads use the same
        // snapshot.
        if (oldState !is FormState.DataLoaded || defaultResponse == null) {
            return
        }
        try {
            dismissActionDialog()
            val requestNodes = oldState.fields.toRequestNodes()
            val formValues: MutableMap<Any, Any> = collectFormValues(
                dto,
                oldState.fields,
                requestClazz
            ).toMutableMap()
            // Overwrites any "profile" entry from collectFormValues with the field nodes, under
            // the same key as fieldsKey.
            formValues["profile"] = requestNodes

            when (args.requestType) {
                RequestType.ADD -> repository.addProduct(formValues)
                RequestType.EDIT -> repository.editProduct(formValues)
            }

            // The submit signal goes out first; the message and saved event follow 300 ms later.
            loadingFlow.tryEmit(Unit)
            delay(300)

            notifyProgress(uiCopiesProvider.format(UiCopyKey.CHANGES_SAVED))
            savedFlow.tryEmit(true)
        } catch (e: ApiException) {
            handleSaveError(e, scope, null)
        }
    }

    override fun processLoadResponse(response: AddOrEditProductFormData): AddOrEditProductFormData = response

    /**
     * Returns the data delivered through start; fails if the listener has not run yet.
     */
    override suspend fun loadResponse(): AddOrEditProductFormData = addOrEditProductFormData

    /**
     * Always throws; saving goes through saveForm instead.
     */
    override suspend fun submitFormValues(values: Map<Any, Any>): Nothing {
        throw UnsupportedOperationException("Not supported")
    }

    override val currentResponse: AddOrEditProductFormData? get() = response

    override fun onFormSaved(newResponse: AddOrEditProductFormData) {
    }

    override val savedState: SharedFlow<Boolean> get() = savedFlow.asSharedFlow()
    /**
     * Acts only when the form is loaded; in any other state nothing is cleared.
     */
    override fun clearDialogs() {
        (uiState.value as? FormState.DataLoaded)?.fields?.forEach {
            it.clearDialog()
        }
    }

    override fun storeResponse(response: AddOrEditProductFormData) {
        this.response = response
    }

    override val navigationHandler: AppActions get() = mainNavigationRouteHandler
    /**
     * Drops the global listener so the holder no longer references this view model's lambda.
     */
    override fun onCleared() {
        ListenerHolder.listener = null
        super.onCleared()
    }

    override fun start() {
        // Stores the delivered data before launching init, so loadResponse can read it.
        val onAddProductScreenInvoked: (AddOrEditProductFormData) -> Unit = {
            addOrEditProductFormData = it
            viewModelScope.launch(Dispatchers.Default) {
                init(null)
            }
        }
        // Register for the form data, then ask the caller to deliver it.
        ListenerHolder.listener = onAddProductScreenInvoked
        args.callback.onSelected?.invoke(ListenerHolder)
    }

    /**
     * Builds the view model for a given parcel of arguments.
     */
    fun interface Factory {
        fun create(args: AddOrEditProductParcel): AddOrEditProductViewModel
    }
}
