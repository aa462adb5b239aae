package app.chat.listeners

/**
 * Handles the start and end of a reconnection attempt.
 */
abstract class ReconnectHandler {
    /**
     * Callback called when the reconnection attempt starts.
     */
    abstract fun onStarted()

    /**
     * Callback called when the reconnection attempt has stopped.
     */
    abstract fun onStopped()
}
