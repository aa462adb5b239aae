/*
 * Captures a channel and message so that, when run against a ChannelEventAdapter, it reports that
 * message as updated.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import message.BaseMessage

internal class BroadcastSingleAction(
    val channel: BaseChannel,
    val message: BaseMessage
) : (ChannelEventAdapter) -> Unit {
    override fun invoke(broadcast: ChannelEventAdapter) {
        broadcast.onMessageUpdated(channel, message)
    }
}
