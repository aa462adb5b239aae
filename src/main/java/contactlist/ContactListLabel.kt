/*
 * Lists the copy keys for contact list texts; each constant exposes its dotted key through
 * CopyKey, and Moshi is told not to generate an adapter for the enum.
 */
package contactlist

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class ContactListLabel(override val key: String) : CopyKey {
    MY_CONTACTS("my.contacts"),
    INITIATED_BY_ME_FILTER("initiated.by.me"),
    RECEIVED_BY_ME_FILTER("received.by.me"),
    CONTACTS("contacts"),
    CONTACTS_FILTERED_RESULTS("contacts.filtered.results"),
    CONTACT_DELETE_CONFIRMATION("contact.delete.confirmation"),
    CONTACT_SAVED_SUCCESSFULLY("contact.saved.successfully"),
    ADD_NEW("add.new.contact"),
    RECENT_CONTACTS_TOP_LABEL("recent.contacts.top.label"),
    SCANNED_BY("scanned.by"),
    SCANNED_BY_ME("contact.scanned.by.me"),
    //Contact scanned by another participant
    SCANNED_BY_OTHER_PARTICIPANT("contact.scanned.by.other"),
    /**
     * Key strings don't always match constant names, as here, so copies must be looked up by key.
     */
    SCAN_CONTACT_TITLE("scan.badge"),
    CLICK_BELOW_SCAN_BADGE("click.below.scan.badge"),
    NO_CONTACTS_FOUND("no.contacts.found"),
    ADDED_BY_CHAT("added.from.chat"),
    CONTACT_DELETE_SUCCESS("contact.delete.success")
}
