/*
 * Builds the inviting User from the payload's "inviter" object. It returns null when the key is
 * missing or the value is not an object, and logs a warning for any non-null value that is not an
 * object.
 */
package app.channel

import app.chat.member.User
import app.log.Logger
import com.google.gson.JsonNull
import com.google.gson.JsonObject

internal class InviterParser(private val context: ChannelPayloadSource) : () -> User? {
    override fun invoke(): User? {
        val inviterElement = context.payload["inviter"] ?: return null
        val json = runCatching { inviterElement.asJsonObject }.getOrElse {
            if (inviterElement !is JsonNull) {
                Logger.logWarn("Json parse expected : ${JsonObject::class.simpleName}, actual: $inviterElement")
            }
            null
        }
        return json?.let { User(context.context, it) }
    }
}
