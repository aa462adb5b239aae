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
import ev.t0_2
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
) : ScopedViewModel(), UploadReceiptContract, DynamicFormViewModel, ScopedTaskRunner by ActionStateHelper() {

    private val stateFlow = MutableStateFlow<DynamicFormViewModel.FormState>(DynamicFormViewModel.FormState.Loading)

    override val formStateFlow: MutableStateFlow<DynamicFormViewModel.FormState> get() = stateFlow
    override val submitStateFlow: SharedFlow<Any> get() = eventChannel.asSharedFlow()
    override fun getNavigationHandler(): AppActions = mainNavigationRouteHandler

    override fun getConverter(): Moshi = moshi
    private val eventChannel = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_LATEST)

    override fun toRequestNodes(list: List<Any?>) =
        super.toRequestNodes(list)

    override val isReadOnly: Boolean = false
    override fun shouldSaveChanges(isButtonClick: Boolean) = isButtonClick


    override fun getCurrentResponse() = this.formDetails
    override fun processLoadResponse(response: FormElementsProvider) = response as UploadReceiptFormDetails
    override val fieldsKey: String = "profile"

    override fun collectFormValues(
        currentRequest: Any,
        list: List<Any?>, type: Class<*>
    ): Map<String, Any?> = super.collectFormValues(currentRequest as UploadReceiptRequest, list, type)

    private var formDetails: UploadReceiptFormDetails? = null

    private var uploadState: ReimbursementParcel? = null

    override fun onSaveClicked() {
        viewModelScope.launch(t0_2.b) {
            uploadState?.takeIf {
                true
            }?.let {
                var receiptId = if (it.receipt?.id != null) it.receipt?.id else null
                var expenseId = it.expenseId
                val request =
                    UploadReceiptRequest(
                        null,
                        null,
                        null,
                        null,
                        it.reimbursementId,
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


    override fun onFormSaved(newResponse: FormElementsProvider) {
        uploadState?.takeIf {
           it.resultListener != null
        }?.let {
            CallbackHolder.onReceiptSaved?.invoke(it.resultKey)
        }
    }

    override fun start(parcel: ReimbursementParcel) {
        this.uploadState = parcel
        viewModelScope.launch(t0_2.b) {
            fetchFormData(null)
        }
    }

    override suspend fun loadResponse() = receiptRepository.buildReceiptFormDetails(uploadState)

    override fun storeResponse(response: FormElementsProvider) {
        formDetails = response as UploadReceiptFormDetails
    }

    override fun serializeRequest(type: Class<*>, result: Any): String =
        super.serializeRequest(type, result as UploadReceiptRequest)

    override suspend fun submitFormValues(map: Map<String, Any?>) =
        if (uploadState?.receipt == null) {
            receiptRepository.submitReceiptFormDetails(map)
        } else {
            receiptRepository.editReceipt(map)
        }

    override suspend fun fetchFormData(key: String?) = super.fetchFormData(key)

    override fun UiErrorState.performAction(scope: CoroutineScope, actionKey: String?) {
        // Nothing to do on this screen.
    }

    override fun UiErrorState.getErrorAction() = UiCopyKey.Ok

    override fun getSaveEvents(): MutableSharedFlow<Any> = eventChannel

}
