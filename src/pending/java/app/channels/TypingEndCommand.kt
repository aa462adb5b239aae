package app.channels

import com.sendbird.android.shadow.com.google.gson.JsonObject
import command.CommandType

/* For sending TPEN Commands */
class TypingEndCommand(private val time: Long, private val channelUrl: String) : SendCommand2(CommandType.TPEN, null) {
    /**
     * TPEN payload holds only the channel URL and the caller-supplied time.
     */
    override fun toJsonObject(): JsonObject? {
        val json = JsonObject()
        json.addProperty("channel_url", channelUrl)
        json.C(time, "time")
        return json
    }
}
