package app.channel

import app.groupchannel.ChannelListOrder
import app.log.LogCategory
import app.log.Logger
import app.preferences.PreferenceStore
import chat.sync.BaseSync
import chat.sync.ChannelChangeLogsResult
import chat.sync.ChannelChangeLogsSync

/** Runs one order's channel changelog sync; [onResult] stores each page's token and changes. */
internal class ChangelogSyncJob(
    private val sync: ChannelChangeLogsSync,
    private val order: ChannelListOrder,
    private val manager: ChannelSyncManager,
) : Runnable, BaseSync.ResultCallback<ChannelChangeLogsResult> {
    override fun run() {
        try {
            sync.run(this)
        } catch (e: Exception) {
            Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "channel changelogs sync of $order stopped: $e")
        }
    }

    // The ChannelSyncManager case of the R8 holder app.event.ChatMessageListener (onResult): the token is kept per
    // order even when the sync is complete; the changes are saved only while it is not.
    override fun onResult(result: ChannelChangeLogsResult) {
        Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "channel changelogs callback. result: $result")
        result.token?.let {
            PreferenceStore.putString(when (order) {
                ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
                ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
                else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
            }, it)
        }
        if (manager.isSyncCompleted()) return
        if (result.updatedChannels.isNotEmpty() || result.deletedChannelUrls.isNotEmpty()) {
            manager.saveChannels(order, result.updatedChannels, result.deletedChannelUrls)
        }
    }
}
