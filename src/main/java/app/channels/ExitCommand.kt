/*
 * Builds the body of an exit command, which carries only the channel URL.
 */
package app.channels

import com.google.gson.JsonObject


internal class ExitCommand(
        val channelUrl: String) : SendCommand2(CommandType.EXIT, null) {

    override fun toJsonObject(): JsonObject {
        val r = JsonObject()
        r.addProperty("channel_url", channelUrl)
        return r
    }
}
