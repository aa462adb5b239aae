/*
 * Calls onConnected on the handler it is given; notifyReconnecting broadcasts it.
 */
package connection

import app.chat.listeners.ConnectionHandler

internal object ConnectionLostNotifier : (ConnectionHandler) -> Unit {
    override fun invoke(handler: ConnectionHandler) {
        handler.onConnected()
    }
}
