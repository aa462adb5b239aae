package app.api

/**
 * How an event's agenda list is sectioned; the event's agenda response names it. The Java enum
 * adapters know it as SessionType, the agenda code as TalteTixGrouping.
 */
enum class SessionType {
    TIME_SESSION,
    LOCATION

}

typealias TalteTixGrouping = SessionType
