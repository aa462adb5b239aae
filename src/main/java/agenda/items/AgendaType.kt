package agenda.items

/**
 * Type of an event agenda item ("talteTixType" platform constant).
 */
enum class AgendaType {
    SESSION,
    TRACK_SESSION
}
