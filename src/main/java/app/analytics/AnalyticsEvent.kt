package app.analytics

/**
 * An event the app logs, by its name.
 */
interface AnalyticsEvent {
    fun getEventName(): String
}
