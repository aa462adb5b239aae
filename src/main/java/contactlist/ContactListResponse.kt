/*
 * Describes one page of contact results, with cursor, participant details and id sets; the
 * self-type R lets withBookmarks return the concrete response type.
 */
package contactlist

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail

interface ContactListResponse<R : ContactListResponse<R>> {
    val contacts: List<Contact>
    val cursor: String
    val participantDetails: Map<String, ContactParticipantDetail>
    val sharedEntityIds: Set<String>
    val bookmarkedEntityIds: Set<String>
    /**
     * Returns a copy carrying the given shared and bookmark ids.
     */
    fun withBookmarks(sharedEntityIds: Set<String>, bookmarkedEntityIds: Set<String>): R
}
