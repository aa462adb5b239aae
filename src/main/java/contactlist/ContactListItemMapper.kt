/*
 * Turns one Contact into a list cell as seen by the current user: it picks the other party, looks
 * up that party's details and derives how the contact was made.
 */
package contactlist

import app.contacts.recent.ContactListCellViewModel
import app.contacts.recent.ContactOrigin
import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import app.contacts.recent.ContactOriginType

class ContactListItemMapper<Res: ContactListResponse<Res>>(
    private val currentUserId: String,
    private val participantDetails: Map<String, ContactParticipantDetail>,
    private val state: ContactListStreamData<Res>,
    private val showAll: Boolean,
) : (Contact) -> ContactListCellViewModel {
    override fun invoke(contact: Contact): ContactListCellViewModel {
        // The other party is the responder when the current user initiated, otherwise the
        // initiator; e.g. an initiator equal to currentUserId yields the responder's ids.
        val (participantId, registrationParticipantId) = if (contact.initiatorId == currentUserId) {
            contact.responderId to contact.responderRegistrationParticipantId
        } else {
            contact.initiatorId to contact.initiatorRegistrationParticipantId
        }
        // Throws IllegalStateException if the map lacks the other party, so callers must supply
        // details for every contact they map.
        val participant = participantDetails[participantId] ?: error("Participant detail not found in map")

        val origin = when (contact.originType) {
            ContactOriginType.CHAT -> ContactOrigin.AddedFromChat
            // A badge scan started by the current user reads as scanned by me; otherwise it
            // carries the other participant's name.
            ContactOriginType.BADGE_SCAN -> {
                if (contact.initiatorId == currentUserId) {
                    ContactOrigin.ScannedByMe
                } else {
                    ContactOrigin.ScannedByOtherParticipant(participant.name)
                }
            }
        }

        return ContactListCellViewModel(
            id = contact.id,
            uiVersion = contact.uiVersion,
            participant = participant,
            registrationParticipantId = registrationParticipantId,
            bookmarked = contact.id in state.bookmarkedEntityIds,
            hasNote = state.entityVsNoteMap[contact.id] != null,
            shouldShowChatIcon = showAll,
            origin = origin,
        )
    }
}
