/*
 * Pairs a group channel list query, built by default from a fresh ChannelListQuery through
 * GroupChannel.createMyGroupChannelListQuery, with an optional update callback.
 */
package app.chat.query

import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelListUpdateCallback
import app.groupchannel.GroupChannelListQuery

data class GroupChannelCollectionCreateParams(
    val channelListQuery: GroupChannelListQuery = GroupChannel.createMyGroupChannelListQuery(
        ChannelListQuery()
    ),
    val groupChannelCollectionHandler: GroupChannelListUpdateCallback? = null
)
