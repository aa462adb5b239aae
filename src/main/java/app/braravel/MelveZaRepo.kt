/*
 * Fetches and submits ticket-transfer data through MelveZaService, obtaining the service from the
 * SuspendProvider on every call. The two lookups read the registration id from the session's
 * stored registration data. They throw IllegalArgumentException when it is missing. The two
 * initiate calls forward their parameter map unchanged.
 */
package app.braravel

import app.session2.SessionManager
import com.norrovan.feature.melveza.data.InitiateTransferResponse
import com.norrovan.feature.melveza.data.MelveZaResponse
import injection.RepositoryException
import injection.SuspendProvider

class MelveZaRepo(
    private val appDataStore: SessionManager,
    private val melveZaServiceProvider: SuspendProvider<MelveZaService>,
) {


    suspend fun getMelveZaDetails(ticketId: String): MelveZaResponse {
        val registrationId = appDataStore.getRegData()?.id
        requireNotNull(registrationId)
        // The ticket id is sent as the registration participant id, and the view type is always
        // TICKET_TRANSFER.
        return melveZaServiceProvider.get().findRegistrationFields(registrationId, ticketId, "TICKET_TRANSFER")
    }

    suspend fun checkRegisteredWorkEmailExist(workEmail: String): String? {
        val registrationId = appDataStore.getRegData()?.id
        requireNotNull(registrationId)
        // A RepositoryException becomes null, so callers cannot tell "no such registration" from a
        // failed lookup. Other exceptions propagate.
        return try {
            melveZaServiceProvider.get().
            findNonAttendeeRegistration(registrationId, workEmail).id
        } catch (e: RepositoryException) {
            null
        }
    }

    suspend fun initiateByTicketTransfer(params: LinkedHashMap<Any, Any>): InitiateTransferResponse {
        return melveZaServiceProvider.get().initiateByTicketTransfer(params)
    }

    suspend fun initiateTransferToNonAttendee(params: LinkedHashMap<Any, Any>): InitiateTransferResponse {
        return melveZaServiceProvider.get().initiateTransferToNonAttendee(params)
    }
}
