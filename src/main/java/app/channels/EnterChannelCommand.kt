/*
 * Builds an outgoing ENTR command whose JSON body holds only the channel_url property.
 */
package app.channels


import com.google.gson.JsonObject

internal class EnterChannelCommand(val channelUrl: String) : SendCommand2(
    CommandType.ENTR,
    null
) {
    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            this.addProperty("channel_url", channelUrl)
        }
    }
}
