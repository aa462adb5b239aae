/*
 * Supplies the changelog sync with the runner's token and a starting timestamp for one channel.
 */
package app.message.send

import app.channel2.BaseChannel
import app.channel2.NodeDispatch
import app.log.LogCategory
import app.log.Logger
import chat.sync.ChangelogSyncSource

internal class MessageSyncSource(
    val runner: MessageSyncRunner,
    val channel: BaseChannel
) : ChangelogSyncSource {
    override fun getToken(): String {
        return runner.syncToken.get()
    }

    override fun getDefaultTimestamp(): Long? {
        // Uses the start of the channel's current message chunk when there is one, otherwise the
        // context's changelogBaseTs.
        return NodeDispatch.dispatchByType(channel) { groupChannel ->
            groupChannel.messageChunk
        }.also {
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "chunk: $it")
        }?.startTs ?: runner.context.changelogBaseTs.also {
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "changelogBaseTs=$it")
        }
    }

    override fun clearToken() {
        runner.syncToken.set("")
    }
}
