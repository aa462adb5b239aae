package app.api

/**
 * How an event's agenda list is sectioned; the event's agenda response names it.
 */
enum class TalteTixGrouping {
    TIME_SESSION,
    LOCATION

}
