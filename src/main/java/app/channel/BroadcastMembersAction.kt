/*
 * Wraps a channel and user ids into an action that reports their metadata as deleted to one
 * ChannelEventAdapter.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter

internal class BroadcastMembersAction(
    val channel: BaseChannel,
    val userIds: List<String>
) : (ChannelEventAdapter) -> Unit {
    override fun invoke(broadcast: ChannelEventAdapter) {
        broadcast.onMetaDataDeleted(channel, userIds)
    }
}
