/*
 * Holds an open channel's participant count, its URL, a timestamp and the JSON it came from.
 */
package app.channels

import com.google.gson.JsonObject

data class OpenChannelMemberCountData(
    val obj: JsonObject,
    val channelUrl: String,
    val ts: Long,
    val participantCount: Int,
)
