/*
 * Backs a reimbursement details screen: it turns the host's current reimbursement response into a
 * list of display items held in a state flow, and answers taps on those items by navigating,
 * emitting one-shot events or calling the repository. start must run first, since it stores the
 * host and publishes the first DataLoaded state; until then every position-based handler sees
 * Initial and does nothing. Submit and delete run on Dispatchers.Default, report progress through
 * ActionStateHelper, then rebuild the list from the returned response and hand that response back
 * to the host. Listeners for pushed screens are parked in shared static holders that onCleared
 * resets.
 */
package reimbursement

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import com.norrovan.reimbursement.data.SubmitReimbursementRequest
import reimbursement.ui.ReimbursementCopyKey
import reimbursement.ui.ReimbursementDetailsMapper
import androidx.lifecycle.viewModelScope
import reimbursement.host.ReimbursementHostView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.AppActions
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.displaynote.DisplayNoteInfo
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import app.reimbursement.parcel.AmountParcel
import app.reimbursement.parcel.CallbackHolder
import app.reimbursement.parcel.ReimbursementParcel
import app.reimbursement.parcel.ReimbursementReceiptParcel
import app.paymentdetails.SavedPaymentDetails
import app.paymentdetails.SharedHolder
import app.reimbursement.ReimbursementHostRepo
import app.reimbursement.ReimbursementRepo
import app.session2.SessionManager
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import app.ui.ScopedViewModel

/**
 * hostRepository serves both as the ReimbursementRepo field and, through casts, as a
 * ReimbursementHostRepo for submit and delete.
 */
class ReimbursementViewModel(
    private val mainNavigationRouteHandler: AppActions,
    override val uiCopiesProvider: UiCopiesFormatter,
    hostRepository: ReimbursementHostRepo,
    val appDataStore: SessionManager,
) : ScopedViewModel(), ReimbursementView, UiCopiesHolder, ScopedTaskRunner {

    /**
     * Assigned only in start; handlers read it through safe calls, so before start they fall
     * through without acting.
     */
    var parentViewModel: ReimbursementHostView? = null
    /**
     * Holds the constructor's ReimbursementHostRepo and is never reassigned, so the casts back to
     * ReimbursementHostRepo in submit and delete succeed.
     */
    val reimbursementRepository: ReimbursementRepo = hostRepository
    /**
     * The progress, error and snack-bar calls of this class, and its ScopedTaskRunner scope,
     * delegate here.
     */
    val actionStateHelper = ActionStateHelper()
    /**
     * Starts as Initial; each write in start, submit and delete replaces it with a fresh
     * DataLoaded built from a response.
     */
    val uiState = MutableStateFlow<ViewState>(ViewState.Initial)
    /**
     * With no replay and one extra slot that drops the oldest, tryEmit never suspends or fails; a
     * pair emitted while nothing collects is lost, and of two pairs emitted before a collector
     * reads, the first is dropped.
     */
    private val receiptSelectedEvents = MutableSharedFlow<Pair<String, String>>(
        replay = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 1,
    )
    /**
     * Same buffering as receiptSelectedEvents, carrying the host's display note to errorState
     * collectors.
     */
    private val infoMessageEvents = MutableSharedFlow<DisplayNoteInfo>(
        replay = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 1,
    )

    /**
     * Parked in SharedHolder.listener by hideLoading just before it opens payment details.
     */
    private val photoCaptureListener = PaymentDetailsSubmitLauncher(this)
    /**
     * Parked in CallbackHolder.onStringReceived before each receipt navigation.
     */
    private val formListener = UploadReceiptCallback(this)
    sealed interface ViewState {
        val isNoteShown: Boolean

        object Idle: ViewState {
            override val isNoteShown = false
        }

        // isNoteShown mirrors hasDisplayNote, which each builder here sets from whether the host's
        // displayNote is non-null.
        data class DataLoaded(
            val data: List<DisplayItem>,
            val buttonState: SaveButtonState,
            val hasDisplayNote: Boolean,
        ) : ViewState {
            override val isNoteShown: Boolean
                get() = hasDisplayNote
        }

        object Initial: ViewState {
            override val isNoteShown = false
        }
    }

    /**
     * Pushes a route whose parcel carries the tapped receipt and the response's entity,
     * participant-reimbursement and registration ids; nothing happens unless the state is
     * DataLoaded, the host has a response and isStatusFinal is false.
     */
    override fun showProgress(position: Int) {
        val currentState = uiState.value
        if (currentState is ViewState.DataLoaded) {
            parentViewModel?.originalResponse?.let { response ->
                if (!response.isStatusFinal()) {
                    // getOrNull returns null for an out-of-range position; that, or a cell that is
                    // not ReceiptDetails, makes this do nothing.
                    val receipt = (currentState.data.getOrNull(position) as? DisplayItem.ReceiptDetails ?: return)
                    // The parcel's ids come from this second lookup of the host's response, which
                    // shadows the one checked for isStatusFinal.
                    parentViewModel?.originalResponse?.let { response ->
                        CallbackHolder.onStringReceived = formListener
                        // The receipt's uiVersion goes into the parcel's position field, and its
                        // amount is wrapped in AmountParcel.
                        val receiptParcel = ReimbursementReceiptParcel(
                            reimbursementReceiptId = receipt.receiptId,
                            resourceAssetId = receipt.resourceAssetId,
                            id = receipt.id,
                            filePath = receipt.receiptFilePath,
                            fileType = receipt.receiptFileType,
                            description = receipt.receiptDesc,
                            dateForUi = receipt.receiptDateTimeForUi,
                            dateForResponse = receipt.receiptDateTimeForResponse,
                            amount = AmountParcel(receipt.receiptAmount),
                            position = receipt.uiVersion,
                        )

                        val reimbursementParcel = ReimbursementParcel(
                            contextEntityId = response.contextEntityId,
                            participantReimbursementId = response.id,
                            registrationId = response.registrationId,
                            reimbursementReceipt = receiptParcel,
                        )

                        // Push delivery places the route on top of this screen.
                        mainNavigationRouteHandler.navigateToProfile(
                            profile = reimbursementParcel,
                            NavigationRouteTransactionOptions(DeliveryType.Push)
                        )
                    }
                }
            }
        }
    }

    override val copyState: SharedFlow<Pair<String, String>>
        get() = receiptSelectedEvents.asSharedFlow()

    override suspend fun launchSuspended(
        self: UiCopiesHolder,
        actionCopyKey: CopyKey,
        text: String,
        ms: Long,
        onStart: (() -> Unit)?,
        onError: ((Exception) -> Unit)?,
        block: suspend () -> Unit,
    ): Unit = actionStateHelper.launchSuspended(self, actionCopyKey, text, ms, onStart, onError, block)

    /**
     * Only with data loaded: parks photoCaptureListener in SharedHolder, then asks the host to
     * open payment details with an empty SavedPaymentDetails.
     */
    override fun hideLoading() {
        if (uiState.value is ViewState.DataLoaded) {
            val savedPaymentDetails = SavedPaymentDetails()
            SharedHolder.listener = photoCaptureListener
            parentViewModel?.navigateToPaymentDetails(savedPaymentDetails)
        }
    }

    /**
     * Captures the host's response at click time; without a host or response no request is sent.
     */
    override fun submitReimbursementClicked() {
        parentViewModel?.originalResponse?.let {
            viewModelScope.launch(Dispatchers.Default) {
                try {
                    showInProgress()

                    // The request carries only the captured response's id and contextUiVersion.
                    val response = (reimbursementRepository as ReimbursementHostRepo).submitReimbursement(
                        SubmitReimbursementRequest(
                            participantReimbursementId = it.id,
                            contextUiVersion = it.contextUiVersion,
                        )
                    )

                    notifyProgress()
                    val copy = uiCopiesProvider.formatCopy(ReimbursementCopyKey.REIMBURSEMENT_SUBMITTED)
                    // The success copy becomes launchSuspended's text; inside, the list and button
                    // state are rebuilt from the returned response, and setResponse updates the
                    // host so later parcels read the new response.
                    launchSuspended(this@ReimbursementViewModel, text = copy, onError = null) {
                        val items = ReimbursementDetailsMapper.buildDetailItems(appDataStore, uiCopiesProvider, response)
                        val buttonState = response.getButtonState()
                        val hasNote = parentViewModel?.displayNote != null
                        val newState = ViewState.DataLoaded(items, buttonState, hasNote)
                        uiState.value = newState
                        parentViewModel?.setResponse(response)
                    }
                } catch (e: Exception) {
                    // An exception from the repository call or the steps after it is posted
                    // through postError and printed; uiState keeps its previous value.
                    actionStateHelper.postError(uiCopiesProvider, e)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Emits the tapped receipt's file path and file type, in that order, on copyState.
     */
    override fun showMessage(position: Int) {
        val currentState = uiState.value
        if (currentState is ViewState.DataLoaded) {
            // An out-of-range position or a non-receipt cell makes this do nothing.
            val item = currentState.data.getOrNull(position) as? DisplayItem.ReceiptDetails ?: return
            receiptSelectedEvents.tryEmit(Pair(item.receiptFilePath, item.receiptFileType))
        }
    }

    /**
     * Pushes the same route as showProgress but with a null receipt and without the isStatusFinal
     * check, so it runs whenever the host has a response.
     */
    override fun dismissDialog() {
        parentViewModel?.originalResponse?.let { originalResponse ->
            CallbackHolder.onStringReceived = formListener
            val reimbursementParcel = ReimbursementParcel(
                contextEntityId = originalResponse.contextEntityId,
                participantReimbursementId = originalResponse.id,
                registrationId = originalResponse.registrationId,
                reimbursementReceipt = null,
            )
            mainNavigationRouteHandler.navigateToProfile(
                profile = reimbursementParcel,
                NavigationRouteTransactionOptions(DeliveryType.Push)
            )
        }
    }

    override fun getUiState(): StateFlow<ViewState> = uiState.asStateFlow()

    /**
     * Work launched through ScopedTaskRunner runs in the helper's scope, not in viewModelScope.
     */
    override val scope get() = actionStateHelper.scope

    /**
     * programId is not read here. The host is stored synchronously, while the first DataLoaded is
     * built later on the Default dispatcher; until that write lands, uiState stays Initial.
     */
    override fun start(parentViewModel: ReimbursementHostView, programId: String) {
        this.parentViewModel = parentViewModel
        viewModelScope.launch(Dispatchers.Default) {
            val items = ReimbursementDetailsMapper.buildDetailItems(appDataStore, uiCopiesProvider, parentViewModel.originalResponse)
            val buttonState = parentViewModel.originalResponse.getButtonState()
            val hasNote = parentViewModel.displayNote != null
            val newState = ViewState.DataLoaded(items, buttonState, hasNote)
            uiState.value = newState
        }
    }

    /**
     * Nulls both static holders so they stop referencing this view model's listeners, then runs
     * the base cleanup.
     */
    override fun onCleared() {
        CallbackHolder.onStringReceived = null
        SharedHolder.listener = null
        super.onCleared()
    }

    override val errorState: SharedFlow<DisplayNoteInfo>
        get() = infoMessageEvents.asSharedFlow()

    /**
     * Re-emits the host's current display note on errorState; with no note nothing is emitted.
     */
    override fun refresh() {
        parentViewModel?.displayNote?.let { note ->
            infoMessageEvents.tryEmit(note)
        }
    }

    override fun reportError(uiCopiesProvider: UiCopiesFormatter, e: Throwable, actionButtonCopyKey: CopyKey) {
        actionStateHelper.reportError(uiCopiesProvider, e, actionButtonCopyKey)
    }

    override fun notifyProgress(copy: String?, snackBarDuration: Long, startDelay: Long) {
        actionStateHelper.notifyProgress(copy, snackBarDuration, startDelay)
    }

    override fun register(errorState: ActionState.Error) = actionStateHelper.register(errorState)

    override fun showInProgress() {
        actionStateHelper.showInProgress()
    }

    /**
     * Removes the receipt at position by its receiptId; the returned response replaces the list
     * and the host's response as in submitReimbursementClicked.
     */
    override fun deleteReceipt(position: Int) {
        val currentState = uiState.value
        if (currentState is ViewState.DataLoaded) {
            // The cast runs before the coroutine starts, so a bad position returns before any
            // request is made.
            val item = currentState.data.getOrNull(position) as? DisplayItem.ReceiptDetails ?: return
            viewModelScope.launch(Dispatchers.Default) {
                // showInProgress is called both before and inside the try block; only the second call
                // has its failure caught.
                showInProgress()
                try {
                    showInProgress()

                    val response = (reimbursementRepository as ReimbursementHostRepo).deleteReceipt(item.receiptId)

                    notifyProgress()
                    val copy = uiCopiesProvider.formatCopy(ReimbursementCopyKey.RECEIPT_DELETED)
                    launchSuspended(this@ReimbursementViewModel, text = copy, onError = null) {
                        val items = ReimbursementDetailsMapper.buildDetailItems(appDataStore, uiCopiesProvider, response)
                        val buttonState = response.getButtonState()
                        val hasNote = parentViewModel?.displayNote != null
                        val newState = ViewState.DataLoaded(items, buttonState, hasNote)
                        uiState.value = newState
                        parentViewModel?.setResponse(response)
                    }
                } catch (e: Exception) {
                    // Failures here go through reportError with UiCopyKey.Ok as the action-button
                    // key, whereas submit uses postError.
                    e.printStackTrace()
                    reportError(uiCopiesProvider, e, UiCopyKey.Ok)
                }
            }
        }
    }
}
