/*
 * Calls onReconnecting on the handler it is given; notifyConnected broadcasts it.
 */
package connection

import app.chat.listeners.ConnectionHandler

internal object ConnectedNotifier : (ConnectionHandler) -> Unit {
    override fun invoke(handler: ConnectionHandler) {
        handler.onReconnecting()
    }
}
