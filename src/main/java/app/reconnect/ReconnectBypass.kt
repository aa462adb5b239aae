package app.reconnect

/**
 * How a disconnected state goes on to reconnect at once: [lazyCallNotAllowed] (the connection was
 * closed, so queued calls don't wait for it) and [callReconnectionStarted] (the app is told that
 * reconnecting started).
 */
class ReconnectBypass(closeConnection: Boolean, shouldCallReconnectEvent: Boolean) {
    val lazyCallNotAllowed: Boolean = closeConnection
    val callReconnectionStarted: Boolean = shouldCallReconnectEvent

    override fun toString(): String =
        "ReconnectBypass(lazyCallNotAllowed=$lazyCallNotAllowed, callReconnectionStarted=$callReconnectionStarted)"
}
