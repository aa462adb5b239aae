package contactdetail2

import com.norrovan.contactlist.contactshare.common.AddContactNotificationResponse
import com.norrovan.melnero.NoteResponse
import com.squareup.moshi.Moshi

/**
 * Reads a contact-share notification (an AddContactNotificationResponse: the event id, the new
 * contact and both parties' details) into the arguments of the contact detail screen. The receiver
 * of the notification is the contact's responder, so the detail shows the initiator. The lookups
 * give whether the contact is bookmarked and its note; null when the payload is not a contact share.
 */
fun parseContactDetailArgs(
    map: Map<*, *>,
    moshi: Moshi,
    isBookmarked: (String) -> Boolean,
    noteFor: (String) -> Any?,
    selectedIndex: Int,
    callbackFactory: ContactDetailCallbacks,
): ContactDetailArgs? {
    val response = runCatching { moshi.adapter(AddContactNotificationResponse::class.java).fromJsonValue(map) }.getOrNull() ?: return null
    val contact = response.wrappedAddContactResponse.contact
    val initiator = response.wrappedAddContactResponse.initiatorResponderDetails[contact.initiatorId] ?: return null
    return ContactDetailArgs(
        contact.id,
        contact.uiVersion,
        response.eventId,
        contact.responderId,
        initiator,
        ContactSource.FROM_ADD,
        isBookmarked(contact.id),
        noteFor(contact.id) as? NoteResponse,
        callbackFactory,
        selectedIndex,
        false
    )
}
