/*
 * Tells each sync listener that sync stopped. Only the error holder is kept; runner and request
 * are plain constructor arguments.
 */
package app.message.send

import app.message.send.MessageSyncManager.SyncListener
import chat.sync.SyncRequest
import kotlin.jvm.internal.Ref

internal class SyncFailedBroadcast(
    runner: MessageSyncRunner,
    request: SyncRequest,
    internal val error: Ref.ObjectRef<out Exception?>
): ((SyncListener)->Unit) {
    override fun invoke(listener: SyncListener) {
        listener.onStopped()
    }
}
