/*
 * Builds the TPEN payload from the caller's channel URL and time, writing both fields on every
 * call.
 */
package app.channels

import com.google.gson.JsonObject


/* For sending TPEN Commands */
class TypingEndCommand(private val time: Long, private val channelUrl: String) : SendCommand2(CommandType.TPEN, null) {
    override fun toJsonObject(): JsonObject {
        val json = JsonObject()
        json.addProperty("channel_url", channelUrl)
        json.addProperty("time", time)
        return json
    }
}
