/*
 * Runs a ticket transfer form and then the transfer itself. start stores the work e-mail and loads
 * the form in the background through init. loadResponse records whether that e-mail belongs to a
 * non-attendee registration, and confirmTransfer uses that to choose the repo call. The form's own
 * save path is turned off, so confirmTransfer is the only way the answers go out. Its result
 * reaches collectors of getTransferResultsFlow, and start must run first because both the e-mail
 * and the registration id come from it.
 */
package app.melveza

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.braravel.MelveZaRepo
import app.form.DynamicFormViewModel
import app.navigation.AppActions
import app.session2.SessionManager
import app.ui.ScopedViewModel
import com.norrovan.feature.melveza.data.MelveZaResponse
import com.norrovan.feature.melveza.data.UpdateMelveZaRequest
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter

/**
 * Transfers the user's ticket to the holder of a work e-mail: an e-mail that belongs to a
 * non-attendee registration transfers to that registration, any other starts a transfer by ticket.
 */
class MelveZaViewModel(
    private val repo: MelveZaRepo,
    private val appDataStore: SessionManager,
    override val navigationHandler: AppActions,
    override val converter: Moshi,
    override val uiCopiesProvider: UiCopiesFormatter,
) : ScopedViewModel(), MelveZaContract, DynamicFormViewModel<UpdateMelveZaRequest, MelveZaResponse>,
    ScopedTaskRunner by ActionStateHelper() {

    /**
     * Starts as Loading, and confirmTransfer returns without doing anything until the state is
     * DataLoaded.
     */
    override val formState = MutableStateFlow<DynamicFormViewModel.FormState>(DynamicFormViewModel.FormState.Loading)
    /**
     * With one extra slot and DROP_LATEST, an emit made while the slot is full is dropped and
     * never suspends.
     */
    override val saveEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    override val isReadOnly: Boolean = false
    override val fieldsKey: String = "profile"
    override var currentResponse: MelveZaResponse? = null
        private set

    /**
     * Has no replay, so a collector that subscribes after the emit misses that transfer's result.
     */
    private val transferResults = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 1)
    /**
     * Stays empty until start sets it.
     */
    private var workEmail = ""
    /**
     * Null sends the transfer by ticket, and a registration id sends it to that non-attendee
     * registration.
     */
    private var nonAttendeeRegistrationId: String? = null

    /**
     * Read again on each use and never cached; it throws IllegalArgumentException while the
     * session has no registration participant.
     */
    private val ticketId: String get() = requireNotNull(appDataStore.getRegParticipant()).id

    override fun start(workEmail: String) {
        this.workEmail = workEmail
        viewModelScope.launch(Dispatchers.IO) { init(null) }
    }

    override suspend fun loadResponse(): MelveZaResponse {
        // Sets the registration id as a side effect before the ticket details are loaded, so both
        // are known once the form shows.
        nonAttendeeRegistrationId = repo.checkRegisteredWorkEmailExist(workEmail)
        return repo.getMelveZaDetails(ticketId)
    }

    override fun processLoadResponse(response: MelveZaResponse) = response

    override fun storeResponse(response: MelveZaResponse) {
        currentResponse = response
    }

    override fun getTransferResultsFlow(): Flow<Pair<String, String>> = transferResults

    override fun confirmTransfer() {
        val fields = (formState.value as? DynamicFormViewModel.FormState.DataLoaded)?.fields ?: return
        viewModelScope.launch(Dispatchers.IO) {
            launchSuspended(this@MelveZaViewModel, onError = null) {
                val request = UpdateMelveZaRequest(
                    fieldViewType = "TICKET_TRANSFER",
                    initiatorRegistrationParticipantId = ticketId,
                    organizationId = appDataStore.getRegParticipant()?.organizationId,
                    workEmail = workEmail,
                    registrationParticipantId = nonAttendeeRegistrationId,
                )
                // LinkedHashMap keeps the collected values in insertion order, and the next line
                // adds "profile" last, replacing any value already under that key.
                val params = LinkedHashMap<Any, Any>(collectFormValues(request, fields, UpdateMelveZaRequest::class.java))
                params[fieldsKey] = fields.toRequestNodes()
                val response = if (nonAttendeeRegistrationId != null) {
                    repo.initiateTransferToNonAttendee(params)
                } else {
                    repo.initiateByTicketTransfer(params)
                }
                // Emits the receiver's first name first and the transfer date second.
                transferResults.emit(response.receiver.firstName to response.transferDate)
            }
        }
    }

    /**
     * Sends the form's save button to confirmTransfer.
     */
    override fun onSaveClicked() = confirmTransfer()

    /** Answers go out with the transfer, not through the form's own save. */
    override suspend fun submitFormValues(values: Map<Any, Any>): MelveZaResponse = requireNotNull(currentResponse)

    /**
     * False keeps the form from saving on its own.
     */
    override fun shouldSaveChanges(hasChanges: Boolean) = false

    override fun onFormSaved(response: MelveZaResponse) {}
}
