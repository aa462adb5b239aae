package app.channels

import com.sendbird.android.shadow.com.google.gson.JsonObject
import command.CommandType

internal class ActivePingCommand(private val active: Boolean) :
    SendCommand2(CommandType.PING, null) {
    override fun toJsonObject(): JsonObject? {
        val json = JsonObject()
        // Active state goes out as 1 or 0, not as a JSON boolean.
        json.C(if (active) 1 else 0, "active")
        return json
    }
}
