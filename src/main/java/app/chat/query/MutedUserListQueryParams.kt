/*
 * Read-only channel type, channel url and page size for a muted-user list.
 */
package app.chat.query

import app.channel2.ChannelType

data class MutedUserListQueryParams(
    val channelType: ChannelType,
    val channelUrl: String,
    val limit: Int
)
