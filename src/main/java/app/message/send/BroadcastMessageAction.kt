package app.message.send

import app.channel.ChannelEventListener
import message.BaseMessage

/**
 * A function object that delivers one fixed message to each ChannelEventListener it is invoked
 * with, through onMessageReceived.
 */
internal class BroadcastMessageAction(private val message: BaseMessage) : (ChannelEventListener) -> Unit {
    override fun invoke(listener: ChannelEventListener) {
        listener.onMessageReceived(message)
    }
}
