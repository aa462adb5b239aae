/*
 * Turns the "operators" value of a channel payload into User objects, one per JSON object in the
 * array. A missing key, JSON null, a primitive or an object each yield an empty list, with the
 * unparsable cases logged.
 */
package app.channel

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger
import app.chat.member.User

internal class OperatorListLoader(private val source: ChannelPayloadSource) : Function0<List<User>> {
    override fun invoke(): List<User> {
        return loadOperators()
    }

    private fun loadOperators(): List<User> {
        val raw = source.payload

        val data: JsonArray? = if (raw.has("operators")) {
            try {
                // JsonNull matches none of the typed branches and gives null without logging.
                when (raw.get("operators")) {
                    is JsonPrimitive -> {
                        // A primitive cannot convert to an array, so this branch logs the value
                        // and yields null.
                        val element = raw.get("operators")
                        try {
                            element.asJsonArray
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                            }
                            null
                        }
                    }
                    // A JSON object fails this cast and ends up in the outer catch.
                    is JsonObject -> raw.get("operators") as JsonArray
                    is JsonArray -> raw.get("operators") as JsonArray
                    else -> null
                }
            } catch (e: Exception) {
                // Exceptions reaching here are logged as errors, and the operator list becomes
                // empty.
                Logger.logErrorException(e)
                null
            }
        } else {
            null
        }

        // Non-object entries are dropped; with no array at all the result is an empty list.
        val operators = data?.mapNotNull { element ->
            try {
                element.asJsonObject
            } catch (e: Exception) {
                if (element !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                }
                null
            }
        } ?: emptyList()

        // Each remaining object becomes one User, keeping array order.
        return operators.map { User(source.context, it) }
    }
}
