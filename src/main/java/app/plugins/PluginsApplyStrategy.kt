package app.plugins

/**
 * When a list's default plugins run: before the chosen plugins, after them, or not at all.
 */
enum class PluginsApplyStrategy {
    ALWAYS_BEFORE,
    ALWAYS_AFTER,
    NEVER
}
