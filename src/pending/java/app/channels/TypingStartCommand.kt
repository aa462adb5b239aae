package app.channels

import com.sendbird.android.shadow.com.google.gson.JsonObject
import command.CommandType

class TypingStartCommand(private val time: Long, private val channelUrl: String)
    : SendCommand2(CommandType.TPST, null) {
    /**
     * TPST payload holds only the channel URL and the caller-supplied time.
     */
    override fun toJsonObject(): JsonObject? {
        val json = JsonObject()
        json.addProperty("channel_url", channelUrl)
        json.C(time, "time")
        return json
    }
}
