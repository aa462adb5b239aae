package app.chat.listeners

import app.channel2.BaseChannel
import app.collection.BaseChannelContext
import app.collection.BaseMessageContext
import message.BaseMessage

/**
 * Channel-level events take the channel context CC, while message events take the message context
 * MC, which may be null when MC is declared nullable.
 */
interface GenericChannelListener<C : BaseChannel?, CC : BaseChannelContext, MC : BaseMessageContext?> {

    /**
     * Occurs when messages have been added.
     *
     * @param messages  The added messages.
     */
    fun onMessagesAdded(
            context: MC,
            channel: C,
            messages: List<BaseMessage>
    )

    /**
     * Occurs when a channel has been changed.
     *
     * @param channel  The changed channel.
     */
    fun onChannelChanged(context: CC, channel: C)

    /** The name the collections call [onChannelChanged] by. */
    fun onChannelUpdated(context: CC, channel: C) = onChannelChanged(context, channel)

    /**
     * Occurs when messages have been changed.
     *
     * @param messages  The changed messages.
     */
    fun onMessagesUpdated(
            context: MC,
            channel: C,
            messages: List<BaseMessage>
    )

    /**
     * Occurs when the connection has been reestablished.
     */
    fun onReconnected()

    /**
     * Occurs when messages have been deleted.
     *
     * @param messages The deleted messages.
     */
    fun onMessagesDeleted(
            context: MC,
            channel: C,
            messages: List<BaseMessage>
    )

    /**
     * Occurs when a channel has been deleted.
     *
     * @param channelUrl The URL of the channel that was deleted.
     */
    fun onChannelDeleted(
            context: CC,
            channelUrl: String
    )
}
