package app.navigation

/**
 * Whose profile a display profile screen shows: an attendee's or an organisation's.
 */
enum class DisplayProfileMode {
    ATTENDEE,
    ORG
}
