/*
 * Turns a scanned QR code into a contact detail screen. onQrDecoded sends the code, together with
 * the participant, context and event ids from state, to the repository as a contact-share add
 * request. It builds ContactDetailArgs from the response and hands them to resultSender for
 * navigation. showNotification reaches the same sender by a different path: it parses notification
 * metadata with Moshi. Both paths pass state.version + 1, so a state at version 3 yields detail
 * args at version 4.
 */
package app.contacts.scan

import app.ui.ScopedViewModel
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import com.norrovan.contactlist.contactshare.common.AddContactRequest
import com.norrovan.navigation.NotificationType
import com.squareup.moshi.Moshi
import contactlist.NoteRouterResultSender
import contactdetail2.ContactDetailArgs
import contactdetail2.ContactSource
import contacts.repository.ContactListRepository
import contacts.repository.ContactMode
import contactdetail2.parseContactDetailArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class ScanContactViewModel(
        val state: EventParticipantArgs,
        override val uiCopiesProvider: UiCopiesFormatter,
        private val contactShareRepository: ContactListRepository,
        private val resultSender: NoteRouterResultSender,
        private val moshi: Moshi
) : ScopedViewModel(), UiCopiesHolder,
        ScopedTaskRunner by ActionStateHelper(), ScanContactView {

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails; a second emit
     * before collection replaces the pending value.
     */
    private val eventFlow =
            MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Exposes a read-only view, so only this class can emit.
     */
    override val events: SharedFlow<Boolean>
        get() = eventFlow.asSharedFlow()

    override fun showNotification(type: NotificationType, meta: Map<Any, Any?>) {
        // Navigation happens only when parsing returns non-null args; otherwise the notification
        // is ignored.
        parseContactDetailArgs(meta, moshi, { false }, { null }, state.version + 1, state.callbacks)?.let {
            resultSender.navigateToDetail(it)
        }
    }

    override fun onQrDecoded(code: String) {
        // Runs in viewModelScope on the IO dispatcher, so the network call stays off the main
        // thread and is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            launchSuspended(this@ScanContactViewModel, resultMessage = "", onError = null) {
                // Emits false before the request starts; no path in this class emits true.
                eventFlow.tryEmit(false)
                val args =
                        contactShareRepository
                                .addContact(
                                        AddContactRequest(
                                                contactMode = ContactMode.CONTACT_SHARE,
                                                initiatorId = state.eventParticipantId,
                                                contextId = state.contextId,
                                                eventId = state.eventId,
                                                responderScanCode = code
                                        )
                                )
                                .let { response ->
                                    with(response.contact) {
                                        // Takes the responder's details from the response map,
                                        // keyed by the contact's responderId. requireNotNull
                                        // throws IllegalArgumentException when that entry is
                                        // absent or null, which stops the block before navigation.
                                        ContactDetailArgs(
                                                id,
                                                uiVersion,
                                                state.eventId,
                                                state.eventParticipantId,
                                                requireNotNull(response.initiatorResponderDetails[responderId]),
                                                ContactSource.FROM_SCAN,
                                                false,
                                                null,
                                                state.callbacks,
                                                state.version + 1,
                                                false
                                        )
                                    }
                                }
                // Reached only when addContact and the args construction both complete without
                // throwing.
                resultSender.navigateToDetail(args)
            }
        }
    }

    /**
     * Creates a view model bound to one EventParticipantArgs.
     */
    interface Factory {
        fun create(state: EventParticipantArgs): ScanContactViewModel
    }
}
