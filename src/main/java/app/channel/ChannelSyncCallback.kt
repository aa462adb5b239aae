package app.channel

import app.groupchannel.ChannelListOrder
import app.preferences.PreferenceStore
import chat.sync.BaseSync
import chat.sync.ChannelSyncResult
import chat.sync.ChannelSyncTask

/**
 * Takes each page of an order's channel sync (ChannelSyncRunnable): the channels go into the cache, their urls
 * into the order's synced set, and the page token is kept so that prepareQuery resumes from it.
 */
internal class ChannelSyncCallback(
    private val manager: ChannelSyncManager,
    private val order: ChannelListOrder,
    private val channelSync: ChannelSyncTask,
) : BaseSync.ResultCallback<ChannelSyncResult> {
    override fun onResult(result: ChannelSyncResult) {
        manager.channelDataSource.filterChannels(result.list, true)
        manager.saveChannels(order, result.list, emptyList())
        PreferenceStore.putString(SyncTokenKeys.syncTokenKey(channelSync.query.order), result.token)
    }
}
