/*
 * Serializes a PING send command whose only payload field is the active flag.
 */
package app.channels

import com.google.gson.JsonObject


internal class ActivePingCommand(private val active: Boolean) :
    SendCommand2(CommandType.PING, null) {
    override fun toJsonObject(): JsonObject {
        val json = JsonObject()
        // The flag is sent as a number: true becomes 1, false becomes 0.
        json.addProperty("active", if (active) 1 else 0)
        return json
    }
}
