/*
 * Calls onDisconnected on the handler; notifyDisconnected broadcasts it.
 */
package connection

import app.chat.listeners.ConnectionHandler

internal object DisconnectedNotifier : (ConnectionHandler) -> Unit {
    override fun invoke(handler: ConnectionHandler) {
        handler.onDisconnected()
    }
}
