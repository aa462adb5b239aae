/*
 * Carries a mutable list of group channels with a token string and a hasNext flag.
 */
package chat.sync

import app.channel2.GroupChannel

data class ChannelSyncResult(
    val list: MutableList<GroupChannel>,
    val token: String,
    val hasNext: Boolean
)
