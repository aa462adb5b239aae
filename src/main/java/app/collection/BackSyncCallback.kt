package app.collection

import app.log.Logger
import chat.sync.BaseSync
import chat.sync.MessageSyncResult

/**
 * Result callback of a collection's back sync. The sync itself stores the messages and the
 * channel's message chunk, so this only logs each step.
 */
internal class BackSyncCallback(private val collection: BaseMessageCollection<*>) :
    BaseSync.ResultCallback<MessageSyncResult> {
    override fun onResult(result: MessageSyncResult) {
        Logger.logDebug("${collection.className} back sync: $result")
    }
}
