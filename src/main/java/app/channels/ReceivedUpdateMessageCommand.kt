/*
 * Reads the previous state of an updated message from the old_values object in a received channel
 * command's json. The three properties are filled once, at construction, in declaration order.
 * old_values is read first, and the mention type and mentioned user ids are then taken from it, so
 * both are null whenever old_values is missing or unreadable. Each read tolerates bad input: a
 * missing key or JSON null gives null, and a value of the wrong kind is logged and gives null, so
 * no parse error leaves the constructor.
 */
package app.channels

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import message.RecipientType


internal abstract class ReceivedUpdateMessageCommand(type: CommandType, payload: String?) : ChannelCommand(type, payload) {
    /**
     * Any exception while reading json, a failed cast included, is logged as a dev exception and
     * leaves this null.
     */
    val oldValues: JsonObject? = try {
        if (json.has("old_values")) {
            when (val element = json.get("old_values")) {
                is JsonPrimitive -> try {
                    element.asJsonObject
                } catch (e: Exception) {
                    Logger.logDevDefault("Json parse expected : JsonObject, actual: $element")
                    null
                }
                // an array fails this cast and is logged as an exception
                is JsonObject, is JsonArray -> element as JsonObject
                else -> null
            }
        } else null
    } catch (e: Exception) {
        Logger.logDevException(e)
        null
    }

    val oldMentionType: RecipientType? = oldValues?.let { values ->
        val mentionType: String? = try {
            if (values.has("mention_type")) {
                when (val element = values.get("mention_type")) {
                    is JsonPrimitive -> try {
                        element.asString
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : String, actual: $element")
                        null
                    }
                    // objects and arrays fail this cast and are logged as an exception
                    is JsonObject, is JsonArray -> element as String
                    else -> null
                }
            } else null
        } catch (e: Exception) {
            Logger.logDevException(e)
            null
        }
        // The string goes through RecipientType.fromValue only when one was actually read.
        mentionType?.run(RecipientType::fromValue)
    }

    val oldMentionedUserIds: List<String>? = oldValues?.let { values ->
        val userIds: JsonArray? = try {
            if (values.has("mentioned_user_ids")) {
                when (val element = values.get("mentioned_user_ids")) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : JsonArray, actual: $element")
                        null
                    }
                    // an object fails this cast and is logged as an exception
                    is JsonObject, is JsonArray -> element as JsonArray
                    else -> null
                }
            } else null
        } catch (e: Exception) {
            Logger.logDevException(e)
            null
        }
        // Elements that can't be read as strings are dropped, a JSON null silently and anything
        // else with a log line; e.g. ["a", null, {}] gives ["a"] and logs once. If no array was
        // read, the result is an empty list rather than null.
        userIds?.mapNotNull {
            try {
                it.asString
            } catch (e: Exception) {
                if (it !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : String, actual: $it")
                }
                null
            }
        } ?: emptyList()
    }

    override fun toString(): String {
        return "ReceivedUpdateMessageCommand(oldValues=$oldValues, oldMentionType=$oldMentionType, oldMentionedUserIds=$oldMentionedUserIds) ${super.toString()}"
    }
}
