package app.schedule2

/**
 * Which [AgendaItemBuilder] makes a schedule cell: the key of the view model's builder map.
 */
enum class AgendaBuilderType {
    ACTIVITY,
    MEETING_INDIVIDUAL,
    MEETING_ORGANIZATION,
    ORG_ADMIN,
    CALVELOR
}

/** What IntegerStateHolder and IntegerStateSource are: a holder of a count stream. */
interface IntegerState
