/*
 * Forwards each contact operation to a ContactApi fetched from the injected SuspendProvider on
 * every call, and returns the API's results unchanged. The two contact-mode queries send the mode
 * as its @Json name, which is the value Moshi would use. When the enum constant has no such
 * annotation, they send the constant's name.
 */
package contacts.repository

import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListRequest
import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListResponse
import com.norrovan.contactlist.contactshare.common.AddContactRequest
import com.norrovan.contactlist.contactshare.common.AddContactResponse
import com.norrovan.contactlist.contactshare.recent.RecentContactListResponse
import app.provider2.ContactApi
import injection.SuspendProvider
import com.squareup.moshi.Json

class ContactListRepository(private val apiServiceProvider: SuspendProvider<ContactApi>) :
    ContactRepository {

    override suspend fun addContact(request: AddContactRequest): AddContactResponse {
        return apiServiceProvider.get().createContact(request = request)
    }

    override suspend fun fetchAllContactsListResponse(request: AllContactsListRequest): AllContactsListResponse {
        return apiServiceProvider.get().findContacts(request = request)
    }

    override suspend fun fetchAllContexts(
        contactMode: ContactMode,
        sessionId: String,
        token: String
    ) =
        apiServiceProvider.get().getContactContexts(
            participantId = sessionId,
            contactMode = ContactMode::class.java.getField(contactMode.name)
                .getAnnotation(Json::class.java)?.name
                ?: contactMode.name,
            eventId = token
        )

    /**
     * Uses the same mode lookup as fetchAllContexts, but here token is sent as contextId rather
     * than eventId.
     */
    override suspend fun fetchRecentContactsListResponse(
        contactMode: ContactMode,
        sessionId: String,
        token: String
    ): RecentContactListResponse {
        return apiServiceProvider.get().getRecentContacts(
            participantId = sessionId,
            contextId = token,
            contactMode = ContactMode::class.java.getField(contactMode.name)
                .getAnnotation(Json::class.java)?.name
                ?: contactMode.name
        )
    }

    override suspend fun revokeContact(sessionId: String, userId: String, fileType: Int) {
        apiServiceProvider.get().revokeParticipant(sessionId, userId, fileType)
    }
}
