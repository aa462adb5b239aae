/*
 * Keeps the collection's channel flow current. On every add, delete or change callback it rebuilds
 * the full channel list through collectChannels and offers it to channelFlow, ignoring the context
 * and channel arguments of the callback.
 */
package app.chat.channels

import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelListUpdateCallback
import app.collection.GroupChannelContext
import app.logging.Logger

/**
 * Handles changes to the GroupChannel list by updating
 * the [SendbirdChannelCollection#channelFlow] with the latest set of channels.
 */
class ChannelListListener(private val collection: SendbirdChannelCollection) :
    GroupChannelListUpdateCallback {
    override fun onGroupChannelsAdded(
        context: GroupChannelContext,
        channels: List<GroupChannel>
    ) {
        Logger.debug("onChannelsAdded")
        // tryEmit is used because this callback cannot suspend, and its Boolean result is not
        // checked.
        collection.channelFlow.tryEmit(collection.collectChannels())
    }

    override fun onGroupChannelsDeleted(
        context: GroupChannelContext,
        deletedChannelUrls: List<String>
    ) {
        Logger.debug("onChannelsDeleted")
        collection.channelFlow.tryEmit(collection.collectChannels())
    }

    override fun onGroupChannelsChanged(
        context: GroupChannelContext,
        channels: List<GroupChannel>
    ) {
        Logger.debug("onChannelsUpdated")
        collection.channelFlow.tryEmit(collection.collectChannels())
    }
}
