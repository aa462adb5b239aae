package app.allcontacts

/** The contact lists that the all-contacts request may ask for (contactListTypes). */
enum class ContactFetchType {
    ALL_CONTACTS,
    MY_FAVORITES,
    MY_NOTES,
    INITIATED_BY_ME,
    RESPONDED_BY_ME,
    ADDED_VIA_CHAT,
}
