package agenda

/**
 * Kind of a program agenda entry ("agendaType").
 */
enum class AgendaType {
    MEETING,
    CALVELOR,
    ACTIVITY
}
