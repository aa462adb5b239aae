/*
 * Declares a read-only source of contact list cell view models.
 */
package contactlist

import app.contacts.recent.ContactListCellViewModel

interface ContactItemsProvider {
    val items: List<ContactListCellViewModel>
}
