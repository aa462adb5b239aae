/*
 * Holds the parsed JSON of a received command whose payload had an unread_cnt field.
 */
package app.channels

import com.google.gson.JsonObject
import app.command.Command

class ReceiveUnreadCountCommand(val json: JsonObject) : Command {
    override fun toString() = "ReceiveUnreadCountCommand(json=$json)"
}
