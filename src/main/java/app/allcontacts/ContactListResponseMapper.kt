/*
 * Turns paginated stream data into one response covering every page loaded so far: it merges the
 * contacts and participant details of all accumulated pages and emits a copy of the original
 * response carrying the merged data.
 */
package app.allcontacts

import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListResponse
import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import kotlinx.coroutines.flow.FlowCollector
import pagination.PaginatedStreamData

class ContactListResponseMapper(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: AllContactsListViewModel,
) : FlowCollector<PaginatedStreamData<ContactListAndInitiatorResponderDetails, AllContactsListResponse>> {

    override suspend fun emit(value: PaginatedStreamData<ContactListAndInitiatorResponderDetails, AllContactsListResponse>) {
        val allContacts = mutableListOf<Contact>()
        val allParticipants = mutableMapOf<String, ContactParticipantDetail>()

        // Contacts are appended in page iteration order, so duplicates across pages are kept; a
        // participant key seen again takes the later page's value.
        value.accumulatedItems.forEach { page ->
            allContacts.addAll(page.contacts)
            allParticipants.putAll(page.initiatorResponderDetails)
        }

        val originalResponse = value.originalResponse

        // Only contacts and participant details are replaced; every other field comes from
        // originalResponse.
        val accumulatedResponse = originalResponse.copy(
            initiatorResponderDetails = allParticipants.toMap(),
            contacts = allContacts.toList(),
        )

        downstream.emit(accumulatedResponse)
    }
}
