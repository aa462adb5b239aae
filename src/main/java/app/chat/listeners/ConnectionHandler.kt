package app.chat.listeners

/**
 * This interface is used to handle connection events such as connected, reconnected, or disconnected.
 *
 */
interface ConnectionHandler {

    /**
     * Occurs when the connection has been established successfully.
     */
    fun onConnected()

    /**
     * Occurs when an attempt to reconnect starts.
     */
    fun onReconnecting()

    /**
     * Occurs when the connection has been reestablished successfully.
     *
     * @param sessionKey The session key.
     */
    fun onReconnected(sessionKey: String?)

    /**
     * Occurs when the connection has been closed.
     */
    fun onDisconnected()

    /**
     * Occurs when an attempt to connect fails.
     *
     * @param reason The reason for the connection failure.
     */
    fun onConnectionFailed(reason: String?)
}
