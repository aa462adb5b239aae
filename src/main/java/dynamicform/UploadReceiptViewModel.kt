/*
 * Drives a dynamic form that creates or edits a reimbursement receipt. start stores the parcel and
 * loads form details from the repository, and storeResponse caches those details. onSaveClicked
 * builds a request from the parcel and the cached uiVersion, then hands it to saveForm.
 * submitFormValues creates or edits depending on whether the parcel already carries a receipt, and
 * onFormSaved notifies the shared callback. start must run first, because loading, saving and
 * submitting all read the stored parcel.
 */
package dynamicform

import androidx.lifecycle.viewModelScope
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.form.DynamicFormViewModel
import app.form.FormElementsProvider
import app.navigation.AppActions
import app.reimbursement.ReimbursementRepo
import app.reimbursement.parcel.CallbackHolder
import app.reimbursement.parcel.ReimbursementParcel
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import com.norrovan.reimbursement.data.UploadReceiptFormDetails
import com.norrovan.reimbursement.data.UploadReceiptRequest
import com.squareup.moshi.Moshi
import app.form.FormElement2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

internal class UploadReceiptViewModel(
    override val uiCopiesProvider: UiCopiesFormatter,
    private val moshi: Moshi,
    private val receiptRepository: ReimbursementRepo,
    private val mainNavigationRouteHandler: AppActions
) : ScopedViewModel(), UploadReceiptContract, DynamicFormViewModel<UploadReceiptRequest, UploadReceiptFormDetails>, ScopedTaskRunner by ActionStateHelper() {

    /**
     * Starts as Loading until the inherited loading logic replaces it; formState exposes this same
     * flow.
     */
    override val stateFlow = MutableStateFlow<DynamicFormViewModel.FormState>(DynamicFormViewModel.FormState.Loading)

    override val formState: MutableStateFlow<DynamicFormViewModel.FormState> get() = stateFlow
    /**
     * This is a getter rather than a stored value because eventChannel is declared further down. A
     * stored initializer here would read eventChannel before it is set.
     */
    override val submitStateFlow: SharedFlow<Any> get() = eventChannel.asSharedFlow()
    override val navigationHandler: AppActions get() = mainNavigationRouteHandler

    override val converter: Moshi get() = moshi
    /**
     * Has no replay and one extra buffer slot. A lagging collector keeps at most one pending save
     * event, and newer ones are dropped. With no collector at all, emissions are simply lost.
     */
    private val eventChannel = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_LATEST)

    override fun List<FormElement2<*>>.toRequestNodes() =
        DynamicFormViewModel.DynamicFormViewModelDefaults.buildRequestNodes(this)

    override val isReadOnly: Boolean = false
    /**
     * Changes are saved only on an explicit button click, not on other save triggers.
     */
    override fun shouldSaveChanges(isButtonClick: Boolean) = isButtonClick


    /**
     * Null until storeResponse has cached the loaded details.
     */
    override val currentResponse get() = this.formDetails
    override fun processLoadResponse(response: UploadReceiptFormDetails) = response
    override val fieldsKey: String = "profile"

    override fun collectFormValues(
        currentRequest: UploadReceiptRequest,
        list: List<FormElement2<*>>, type: Class<UploadReceiptRequest>
    ): Map<Any, Any> = super.collectFormValues(currentRequest, list, type)

    private var formDetails: UploadReceiptFormDetails? = null

    private var uploadState: ReimbursementParcel? = null

    override fun onSaveClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            uploadState?.takeIf {
                true
            }?.let {
                // receiptId is null for a new receipt and is the existing receipt's id when
                // editing.
                var receiptId = if (it.reimbursementReceipt?.id != null) it.reimbursementReceipt?.id else null
                var expenseId = it.registrationId
                // The !! requires the form details to be stored before saving; a save clicked
                // while loading is still running throws inside this coroutine.
                val request =
                    UploadReceiptRequest(
                        null,
                        null,
                        null,
                        null,
                        it.participantReimbursementId,
                        receiptId,
                        expenseId,
                        formDetails!!.uiVersion
                    )
                saveForm(
                    viewModelScope,
                    request,
                    UploadReceiptRequest::class.java,
                    null
                )
            }
        }
    }


    /**
     * Runs only when the parcel's holder has a string callback set. It then passes the parcel's
     * contextEntityId to CallbackHolder.onStringReceived.
     */
    override fun onFormSaved(newResponse: UploadReceiptFormDetails) {
        uploadState?.takeIf {
           it.holder.onStringReceived != null
        }?.let {
            CallbackHolder.onStringReceived?.invoke(it.contextEntityId)
        }
    }

    /**
     * The parcel is stored before the load starts because loadResponse and later saves read it.
     */
    override fun start(parcel: ReimbursementParcel) {
        this.uploadState = parcel
        viewModelScope.launch(Dispatchers.IO) {
            fetchFormData(null)
        }
    }

    override suspend fun loadResponse() = receiptRepository.buildReceiptFormDetails(uploadState)

    override fun storeResponse(response: UploadReceiptFormDetails) {
        formDetails = response
    }

    /**
     * Ignores type and casts result, so any value that is not an UploadReceiptRequest throws
     * ClassCastException.
     */
    fun serializeRequest(type: Class<*>, result: Any): String =
        (result as UploadReceiptRequest).toJsonString(UploadReceiptRequest::class.java)

    /**
     * A parcel without a reimbursementReceipt submits a new receipt; a parcel with one edits that
     * existing receipt.
     */
    override suspend fun submitFormValues(map: Map<Any, Any>) =
        if (uploadState?.reimbursementReceipt == null) {
            receiptRepository.submitReceiptFormDetails(map)
        } else {
            receiptRepository.editReceipt(map)
        }

    suspend fun fetchFormData(key: String?) = init(key)

    override fun UiErrorState.actionButtonClicked(scope: CoroutineScope, actionKey: String?) {
        // Nothing to do on this screen.
    }

    override fun UiErrorState.getErrorAction() = UiCopyKey.Ok

    override val saveEvents: MutableSharedFlow<Unit> get() = eventChannel

}
