/*
 * Declares the suspending contact-share operations, with which callers add, list and revoke
 * contacts and fetch contact contexts. Each call suspends until its response is available, so
 * callers have to run it from a coroutine.
 */
package contacts.repository

import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListRequest
import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListResponse
import com.norrovan.contactlist.contactshare.common.AddContactRequest
import com.norrovan.contactlist.contactshare.common.AddContactResponse
import com.norrovan.contactlist.contactshare.recent.RecentContactListResponse
import com.norrovan.contactlist.data.ContactContext

/** The contact-share calls of the event platform. */
interface ContactRepository {
    suspend fun addContact(request: AddContactRequest): AddContactResponse
    suspend fun fetchAllContactsListResponse(request: AllContactsListRequest): AllContactsListResponse
    suspend fun fetchAllContexts(contactMode: ContactMode, sessionId: String, token: String): List<ContactContext>
    /**
     * Here the contact mode is passed under the name contextType, and the section tag and context
     * id pick which recent list is returned.
     */
    suspend fun fetchRecentContactsListResponse(
        contextType: ContactMode,
        sectionTag: String,
        contextId: String
    ): RecentContactListResponse
    suspend fun revokeContact(sessionId: String, userId: String, fileType: Int)
}
