package app.callback

/**
 * Runs the stored-data migrations of a new app version at process start.
 */
interface StartupCallback {
    fun migrate()
}
