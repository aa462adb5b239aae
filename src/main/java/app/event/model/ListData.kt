package app.event.model

/**
 * The events ConfigEvents carries.
 */
typealias ListData = ConfigEvent
