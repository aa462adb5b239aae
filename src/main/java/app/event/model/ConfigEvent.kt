package app.event.model

/**
 * What ConfigEvents posts each time the configuration is fetched; the app config is one.
 */
interface ConfigEvent
