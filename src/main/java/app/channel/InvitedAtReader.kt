/*
 * Reads the payload's invitation time as a nullable long, so callers can tell an absent value from
 * a real one.
 */
package app.channel

import com.google.gson.JsonNull
import app.log.Logger

// Reads "invited_at" as a long; null when missing or unreadable.
internal class InvitedAtReader(private val source: ChannelPayloadSource) : Function0<Long?> {
    override operator fun invoke(): Long? {
        val element = source.payload["invited_at"] ?: return null
        return try {
            // A numeric string such as "42" also parses, while a JSON null throws and is returned
            // as null without a log line.
            element.asLong
        } catch (e: Exception) {
            if (element !is JsonNull) {
                Logger.logDevDefault("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $element")
            }
            null
        }
    }

}
