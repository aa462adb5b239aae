package app.plugins

/**
 * The filter and sort factories hand back their choice as a plugin key; callers that collect those
 * changes name it PluginChangeEvent.
 */
typealias PluginChangeEvent = PluginKey
