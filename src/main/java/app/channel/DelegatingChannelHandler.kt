/*
 * Base handler that relays five listener callbacks unchanged to the optional next listener. Those
 * overrides are final, so subclasses can't alter the relay. They can only add behaviour through
 * other hooks such as onTimestamp, which is not forwarded.
 */
package app.channel

import app.chat.job.MessageUpsertResult
import app.chat.listeners.ChannelEventBaseAdapter
import app.channel2.BaseChannel
import app.channel2.GroupChannel
import message.BaseMessage

/**
 * Channel handler that forwards events to an optional [ChannelEventListener].
 */
abstract class DelegatingChannelHandler(@JvmField val next: ChannelEventListener?) :
    ChannelEventBaseAdapter(), ChannelEventListener {

    final override fun onGroupChannelChanged(channel: GroupChannel) {
        // The safe call makes each relay a no-op when next is null, so a handler with no next ends
        // the chain.
        next?.onGroupChannelChanged(channel)
    }

    final override fun onMessageReceived(message: BaseMessage) {
        next?.onMessageReceived(message)
    }

    final override fun onMessageUpdated2(channel: BaseChannel, message: BaseMessage) {
        next?.onMessageUpdated2(channel, message)
    }

    final override fun onUserEvent(upsertResult: MessageUpsertResult) {
        next?.onUserEvent(upsertResult)
    }

    // Does nothing by default; subclasses may override it.
    open fun onTimestamp(channel: BaseChannel, timestamp: Long) {
    }

    final override fun onMessageDeleted(canceledMessage: BaseMessage) {
        next?.onMessageDeleted(canceledMessage)
    }
}
