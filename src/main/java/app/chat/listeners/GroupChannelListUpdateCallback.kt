package app.chat.listeners

import app.channel2.GroupChannel
import app.collection.GroupChannelContext

/**
 * Interface to handle GroupChannel list updates
 *
 */
interface GroupChannelListUpdateCallback {

    /**
     * Occurs when GroupChannels are added to a collection's channel list.
     *
     * @param context Context of the collection related to the callback
     * @param channels The list of added GroupChannels.
     */
    fun onGroupChannelsAdded(context: GroupChannelContext, channels: List<GroupChannel>)

    /**
     * Occurs when GroupChannels are deleted from a collection's channel list.
     *
     * @param context Context of the collection related to the callback
     * @param deletedChannelUrls The list of URLs of deleted GroupChannels.
     */
    fun onGroupChannelsDeleted(context: GroupChannelContext, deletedChannelUrls: List<String>)

    /**
     * Occurs when GroupChannels are updated.
     *
     * @param context Context of the collection related to the callback
     * @param channels The list of updated GroupChannels.
     */
    fun onGroupChannelsChanged(context: GroupChannelContext, channels: List<GroupChannel>)
}
