package app.message.send

import app.log.LogCategory
import app.log.Logger
import chat.sync.BaseSync
import chat.sync.MessageSyncResult
import chat.sync.SyncRequest

/** Callback of a sync request handed again to a restarted pool; it only logs the result. */
internal class SyncResultHandler(
    private val request: SyncRequest,
    private val kind: Int,
    private val manager: MessageSyncManager,
) : BaseSync.ResultCallback<MessageSyncResult> {
    override fun onResult(result: MessageSyncResult) {
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "resubmitted $request: $result")
    }
}
