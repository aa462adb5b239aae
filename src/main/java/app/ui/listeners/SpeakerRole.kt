package app.ui.listeners

/**
 * A platform string value: the [key] it was sent as and the [label] the platform constants give
 * for it.
 */
data class SpeakerRole(val key: String, val label: String)
