package app.lifecycle

/** Told when the app comes to the foreground or goes to the background. */
interface ApplicationStateListener {
    fun onEnterForeground()

    fun onEnterBackground()
}
