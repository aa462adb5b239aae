package app.channels

import com.google.gson.JsonObject


/**
 * Sends ACK (Command.READ) that mark a channel as read
 */
internal class MarkAsReadCommand(val channelUrl: String) : SendCommand2(CommandType.READ, null) {
    /**
     * Only the channel URL is sent; the command type marks it as read.
     */
    override fun toJsonObject(): JsonObject {
        val json = JsonObject()
        json.addProperty("channel_url", channelUrl)
        return json
    }
}
