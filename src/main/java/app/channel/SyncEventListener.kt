/*
 * Connection handler that restarts channel sync through the ChannelSyncManager on disconnection
 * and ignores every other connection event.
 */
package app.channel

import app.chat.listeners.ConnectionHandler

internal class SyncEventListener(private val syncContext: ChannelSyncManager) : ConnectionHandler {
    override fun onConnected() {
    }

    override fun onReconnecting() {
    }

    override fun onReconnected(userId: String?) {
    }

    override fun onDisconnected() {
        syncContext.startSync()
    }

    override fun onConnectionFailed(userId: String?) {
    }
}
