package app.message.send

import app.message.send.MessageSyncManager.SyncListener as SyncLifecycleListener
import chat.sync.SyncRequest

/**
 * Sends the started event to a sync lifecycle listener. The runner and request are taken but not
 * used.
 */
internal class SyncStartBroadcast(
    runner: MessageSyncRunner,
    request: SyncRequest
): ((SyncLifecycleListener)->Unit) {
    override fun invoke(listener: SyncLifecycleListener) {
        listener.onStarted()
    }
}
