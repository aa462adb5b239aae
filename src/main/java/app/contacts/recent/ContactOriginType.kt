package app.contacts.recent

/** How a contact was made: by scanning a badge or from a chat. */
enum class ContactOriginType {
    BADGE_SCAN,
    CHAT,
}
