package contacts.repository

/** The kind of contact exchange; its name is the wire value. */
enum class ContactMode {
    CONTACT_SHARE,
}

/** The kind of a contact context; each participant has one DEFAULT context. */
enum class ContactContextType {
    DEFAULT,
}
