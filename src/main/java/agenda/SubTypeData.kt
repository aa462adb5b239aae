package agenda

/**
 * Sub type of a meeting, calvelor or activity agenda ("programAgendaSubType" platform constant).
 */
enum class SubTypeData {
    GENERAL_MEETING,
    PAID_MEETING,
    GENERAL_CALVELOR,
    MODERATED_CALVELOR,
    GENERAL_ACTIVITY
}
