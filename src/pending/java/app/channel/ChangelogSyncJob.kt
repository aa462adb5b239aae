package app.channel

import app.event.ChatMessageListener
import app.groupchannel.ChannelListOrder
import app.log.LogCategory
import app.log.Logger
import chat.sync.BaseSync
import chat.sync.ChannelChangeLogsResult
import chat.sync.ChannelChangeLogsSync

/** Runs one order's channel changelog sync; ChatMessageListener stores each page's token and changes. */
internal class ChangelogSyncJob(
    private val sync: ChannelChangeLogsSync,
    private val order: ChannelListOrder,
    private val manager: ChannelSyncManager,
) : Runnable {
    override fun run() {
        try {
            @Suppress("UNCHECKED_CAST")
            sync.run(ChatMessageListener(manager, 0, order) as BaseSync.ResultCallback<ChannelChangeLogsResult>)
        } catch (e: Exception) {
            Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "channel changelogs sync of $order stopped: $e")
        }
    }
}
