package app.ui

/**
 * An app-wide navigation event, posted on EventChannelHolder for the open activity to follow.
 */
sealed class Route
