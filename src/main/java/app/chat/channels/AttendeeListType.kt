package app.chat.channels

/** Which attendees a participant list asks the platform for; sent in the filter's listTypes. */
enum class AttendeeListType {
    ALL_PARTICIPANTS,
}

/** The name the add-participant screen gives the list type. */
typealias AttendeeFilter = AttendeeListType
