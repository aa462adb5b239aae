/*
 * Tells each sync listener that sync started; the runner and request arguments are not stored.
 */
package app.message.send

import app.message.send.MessageSyncManager.SyncListener
import chat.sync.SyncRequest

internal class SyncStartBroadcast(
    runner: MessageSyncRunner,
    request: SyncRequest
): ((SyncListener)->Unit) {
    override fun invoke(listener: SyncListener) {
        listener.onStarted()
    }
}
