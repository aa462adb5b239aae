package app.command

import app.chat.member.User
import com.google.gson.JsonObject
import app.command.Command

/**
 * A message containing a [header] and a [body].
 * @param header The header of the message.
 * @param body The contents of the message, represented as JSON object.
 */
internal class Envelope(val header: User?, val body: JsonObject?) : Command
