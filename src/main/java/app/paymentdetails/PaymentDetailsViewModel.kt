/*
 * Runs the payment details form for a reimbursement host. start records the host, calls init and
 * pushes a save-button state, and loading takes the host's original response. The stored response
 * sets read-only mode and builds the save request. onFormSaved fires the shared listener, then
 * asks the host to retry. Notes and button states go out through read-only views.
 */
package app.paymentdetails

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.analytics.Destination
import app.displaynote.DisplayNoteInfo
import app.form.DynamicFormViewModel
import app.form.DynamicFormViewModel.FormState
import app.navigation.AppActions
import app.reimbursement.ReimbursementHostRepo
import app.ui.ScopedViewModel
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import com.norrovan.reimbursement.data.SubmitPaymentDetailsRequest
import com.squareup.moshi.Moshi
import com.jakewharton.rxrelay3.PublishRelay
import injection.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import reimbursement.SaveButtonState
import reimbursement.host.ReimbursementHostView
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide

class PaymentDetailsViewModel(
  private val paymentRepository: ReimbursementHostRepo,
  private val mainNavigationRouteHandler: AppActions,
  private val moshi: Moshi,
  override val uiCopiesProvider: UiCopiesFormatter,
  private val sharedState: SavedPaymentDetails
): ScopedViewModel(), PaymentDetailsContract, DynamicFormViewModel<SubmitPaymentDetailsRequest, ReimbursementDetailsResponse>, ScopedTaskRunner by ActionStateHelper() {

  /**
   * Set inside start's coroutine, so it stays null until that coroutine runs; loadResponse and
   * refreshItems use !! on it and throw before then.
   */
  private var parentViewModel: ReimbursementHostView? = null

  private var response: ReimbursementDetailsResponse? = null

  override val formState: MutableStateFlow<FormState> = MutableStateFlow(FormState.Loading)

  private val saveButtonEvents = PublishRelay.create<SaveButtonState>()

  /**
   * Holds one pending save event; while it is unconsumed, further tryEmit calls drop the new
   * event. With no subscribers, emissions are not kept.
   */
  override val saveEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)

  /**
   * Keeps only the newest note when a collector is slow: an emit beyond the one-slot buffer evicts
   * the older note.
   */
  private val dropOldestEvents = MutableSharedFlow<DisplayNoteInfo>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * False until storeResponse has run, then follows the stored response's final status.
   */
  override val isReadOnly: Boolean
    get() = response?.isStatusFinal() ?: false


  override val converter: Moshi
    get() = moshi

  override val navigationHandler: AppActions
    get() = mainNavigationRouteHandler

  override fun getParams(): Map<String, String> =
    emptyMap()

  override fun shouldSaveChanges(saveChanges: Boolean) = saveChanges

  override fun start(parentViewModel: ReimbursementHostView) {
    viewModelScope.launch(Dispatchers.Default) {
      this@PaymentDetailsViewModel.parentViewModel = parentViewModel
      init(parentViewModel.parcel.norleVikId)
      // Uses the host's original response, not the stored one: a final status hides the button,
      // and any other status shows it enabled. PublishRelay delivers this only to subscribers
      // already attached.
      saveButtonEvents.accept(if (parentViewModel.originalResponse.isStatusFinal()) {
        SaveButtonState.HIDE_SAVE_BUTTON
      } else {
        SaveButtonState.ENABLED_WITH_SHOW_SAVE_BUTTON
      })
    }
  }

  override fun onSaveClicked() {
    viewModelScope.launch(Dispatchers.Default) {
      val response = this@PaymentDetailsViewModel.response
      // Null when start has not run; it is passed to saveForm as is.
      val participantId = parentViewModel?.parcel?.norleVikId
      // No request is submitted before storeResponse has stored a response, so an early click does
      // nothing.
      if (response != null) {
        val request = SubmitPaymentDetailsRequest(
            response.id,
            response.contextEntityType,
            response.contextEntityId,
            response.registrationId,
            response.uiVersion
        )
        saveForm(viewModelScope, request, SubmitPaymentDetailsRequest::class.java, participantId)
      }
    }
  }

  val formStateFlow: StateFlow<FormState>
    get() = formState.asStateFlow()


  override suspend fun loadResponse(): ReimbursementDetailsResponse {
    // Throws NullPointerException if start has not yet set the host.
    return parentViewModel?.originalResponse!!
  }

  override fun processLoadResponse(response: ReimbursementDetailsResponse): ReimbursementDetailsResponse {
    return response
  }

  override fun storeResponse(response: ReimbursementDetailsResponse) {
    this.response = response
  }

  override val currentResponse: ReimbursementDetailsResponse?
    get() = response

  /**
   * Values go straight to the repository; processLoadResponse accepts every response unchanged.
   */
  override suspend fun submitFormValues(formValues: Map<Any, Any>): ReimbursementDetailsResponse {
    return paymentRepository.submitPaymentDetails(formValues)
  }

  fun ApiException.onApiError(scope: CoroutineScope, participantId: String?) {
    // Nothing to handle on this screen.
  }

  /**
   * Every API error gets the Ok copy key.
   */
  fun ApiException.errorActionCopyKey(): UiCopyKey {
    return UiCopyKey.Ok
  }

  override val dropOldestFlow: SharedFlow<DisplayNoteInfo>
    get() = dropOldestEvents.asSharedFlow()

  val saveEventsFlow: SharedFlow<Unit>
    get() = saveEvents.asSharedFlow()

  override val fieldsKey: String
    get() = "reimbursementDetails"

  override fun emitDetailsUpdate() {
    // Does nothing if the host or its displayNote is null; tryEmit never fails here because
    // DROP_OLDEST always makes room.
    parentViewModel?.displayNote?.let { dropOldestEvents.tryEmit(it) }
  }

  override fun onFormSaved(newResponse: ReimbursementDetailsResponse) {
    // The listener is optional and runs before the host's retry.
    sharedState.holder.listener?.invoke()
    parentViewModel?.retry()
  }

  override fun getDestination(): Destination =
    Destination.ReimbursementDestination

  /**
   * Each read wraps the relay anew; the wrapper hides the relay so collectors cannot push states
   * into it.
   */
  override val saveButtonFlow: ObservableHide<SaveButtonState>
    get() = ObservableHide(saveButtonEvents)

  override fun refreshItems() {
    // Clears errors on the host's original response, which may differ from the stored response;
    // throws if start has not set the host.
    val response = parentViewModel?.originalResponse!!
    response.reimbursementDetails.forEach { norleVik ->
      norleVik.clearErrors()
    }
  }

  interface Factory {
    fun create(sharedState: SavedPaymentDetails): PaymentDetailsViewModel
  }
}
