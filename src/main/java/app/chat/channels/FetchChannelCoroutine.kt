/*
 * Streams one conversation's updates into a callbackFlow producer. It registers a channel event
 * handler under id, so that every change to the GroupChannel at url is converted by the collection
 * and sent. It then seeds the stream with the cached channel or, when none is cached, starts a
 * fetch whose callback receives this producer.
 */
package app.chat.channels

import app.callbacks3.ChatFacade
import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter
import app.conversation.Conversation
import app.logging.Logger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import message.BaseMessage

/**
 * Fetch a single channel from the Sendbird API.
 */
suspend fun ProducerScope<Conversation>.fetchChannel(
    id: String,
    url: String,
    collection: SendbirdChannelCollection,
) {
    Logger.debug("id=$id callbackFlow channelUrl=$url")

    // Changes to other channels or to non-group channels are ignored. A null conversion throws
    // from inside the event callback.
    fun onChannelChanged(channel: app.channel2.BaseChannel, sendChannel: SendChannel<Conversation>) {
        Logger.debug("id=$id onChannelChanged channel=$channel")
        if (channel.url == url && channel is app.channel2.GroupChannel) {
            collection.toChannel(channel)
                ?.let { channel ->
                    sendChannel.trySendBlocking(channel)
                }
                ?: throw IllegalStateException("Error sending request. Please try again later.")
        }
    }

    val handler = object : GroupChannelEventAdapter() {
        override fun onChannelChanged(channel: app.channel2.BaseChannel) {
            onChannelChanged(channel, this@fetchChannel)
        }

        override fun onMessageSent(channel: app.channel2.BaseChannel, message: BaseMessage) {}
    }
    // The handler is registered before the first value is sent, so changes that arrive during the
    // fetch are delivered too.
    ChatFacade.addChannelHandler(id, handler)

    // Use the cached channel if present, otherwise fetch it.
    val cachedGroupChannel = collection.channelCollection
        ?.channelList
        ?.firstOrNull { channel -> channel.url == url }
    if (cachedGroupChannel != null) {
        Logger.debug("id=$id onChannelChanged groupChannel=$cachedGroupChannel")
        collection.toChannel(cachedGroupChannel)
            ?.let { channel ->
                trySendBlocking(channel)
            }
            ?: throw IllegalStateException("Error sending request. Please try again later.")
    } else {
        GroupChannel.getChannel(url, ChannelFetchCallback(id, this, collection, this))
    }

    // Without awaitClose, the producer block would return and the flow would close after the first
    // value.
    awaitClose {
        Logger.debug("fetchChannel awaitClose")
    }
}
