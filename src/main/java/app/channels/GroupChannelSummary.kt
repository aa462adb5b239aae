/*
 * Pairs a raw JSON object with its channel URL and timestamp, and prints all three.
 */
package app.channels

import com.google.gson.JsonObject

data class GroupChannelSummary(val obj: JsonObject, val channelUrl: String, val timestamp: Long) {
    override fun toString(): String {
        return "GroupChannelMemberCountData(obj=$obj, channelUrl=$channelUrl, ts=$timestamp)"
    }
}
