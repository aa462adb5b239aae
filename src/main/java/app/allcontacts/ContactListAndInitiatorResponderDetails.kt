/*
 * Holds a set of contacts together with participant details keyed by string identifiers.
 */
package app.allcontacts

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail

data class ContactListAndInitiatorResponderDetails(
    val contacts: List<Contact>,
    val initiatorResponderDetails: Map<String, ContactParticipantDetail>,
)
