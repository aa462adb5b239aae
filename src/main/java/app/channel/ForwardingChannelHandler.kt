/*
 * Group channel handler that relays five listener callbacks unchanged to the optional next
 * listener through final overrides, with no onTimestamp hook of its own.
 */
package app.channel

import app.chat.job.MessageUpsertResult
import app.chat.listeners.GroupChannelEventAdapter
import app.channel2.BaseChannel
import app.channel2.GroupChannel
import message.BaseMessage

/**
 * Group channel handler that forwards events to an optional [ChannelEventListener].
 */
abstract class ForwardingChannelHandler(@JvmField val next: ChannelEventListener?) :
    GroupChannelEventAdapter(), ChannelEventListener {

    final override fun onGroupChannelChanged(channel: GroupChannel) {
        // With a null next the event is dropped without error, and because these methods are
        // final, subclasses cannot intercept it here.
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

    final override fun onMessageDeleted(canceledMessage: BaseMessage) {
        next?.onMessageDeleted(canceledMessage)
    }
}
