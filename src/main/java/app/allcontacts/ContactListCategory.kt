/*
 * Lists the contact list categories, each tied to the fetch type it requests and a display order;
 * the display order values differ from declaration order, so sorting must use displayOrder.
 */
package app.allcontacts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ContactListCategory(
        val fetchType: ContactFetchType,
        val displayOrder: Int,
    ) {
        FAVOURITES(fetchType = ContactFetchType.MY_FAVORITES, displayOrder = 4),
        NOTES(fetchType = ContactFetchType.MY_NOTES, displayOrder = 5),
        INITIATED_BY_ME(fetchType = ContactFetchType.INITIATED_BY_ME, displayOrder = 1),
        RECEIVED_BY_ME(fetchType = ContactFetchType.RESPONDED_BY_ME, displayOrder = 2),
        ADDED_VIA_CHAT(fetchType = ContactFetchType.ADDED_VIA_CHAT, displayOrder = 3),
    }
