package app.chat.channels

/** Which attendees a participant list asks the platform for; sent in the filter's listTypes. */
enum class AttendeeListType {
    ALL_PARTICIPANTS,
}
