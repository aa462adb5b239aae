package app.analytics

/**
 * Names of the user actions the screens log through AnalyticsLogger.logAction.
 */
enum class AnalyticsEventType {
    ADD,
    CHANGE_AVAILABILITY,
    CHANGE_TIMEZONE,
    CLOSE,
    DEEP_LINK_TAPPED,
    DONE,
    LINK,
    PROFILE_PHOTO,
    REMOVE
}
