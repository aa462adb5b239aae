/*
 * Declares per-order channel sync state: storing channels and urls for an order, reading the urls
 * back, checking running and completed state, starting or stopping sync, and creating a query's
 * sync task.
 */
package app.channel

import app.channel2.GroupChannel
import app.groupchannel.ChannelListOrder
import app.groupchannel.GroupChannelListQuery
import chat.sync.ChannelSyncTask

interface ChannelSyncState {

    fun saveChannels(order: ChannelListOrder, channels: List<GroupChannel>, urls: List<String>)

    fun getChannelUrls(order: ChannelListOrder): Set<String>

    fun isSyncRunning(order: ChannelListOrder): Boolean

    fun isSyncCompleted(): Boolean

    fun startSync()

    fun stopSync()

    fun createChannelSync(query: GroupChannelListQuery): ChannelSyncTask
}
