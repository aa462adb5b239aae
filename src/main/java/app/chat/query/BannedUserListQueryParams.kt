package app.chat.query

import app.channel2.ChannelType

/**
 * Data class used to provide a listing of banned users in a channel.
 * @param channelType [ChannelType] of the channel from which the listing should be retrieved.
 * @param channelUrl unique url identifying the channel from which the listing should be retrieved.
 * @param limit the number of users to be retrieved.
 */
data class BannedUserListQueryParams(
    val channelType: ChannelType,
    val channelUrl: String?,
    val limit: Int
)
