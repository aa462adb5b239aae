package agenda

/**
 * Status of a program agenda entry ("programAgendaStatus" platform constant).
 */
enum class AgendaStatus {
    SCHEDULED,
    CONFIRMED
}
