/*
 * Sends an MACK command that acknowledges one message by channel URL and message id. The request
 * id is passed as null, so SendCommand2 either generates it or leaves it blank.
 */
package app.channels

import com.google.gson.JsonObject


internal class MessageAckCommand(val messageId: Long, val channelUrl: String) : SendCommand2(CommandType.MACK, null) {
    override fun toJsonObject(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("channel_url", channelUrl)
        jsonObject.addProperty("msg_id", messageId)
        return jsonObject
    }
}
