/*
 * Builds three message-event flags from a JSON object, each looked up by its snake_case key. The
 * secondary constructor reads each key through readFlag, which delegates to the reified fromJson
 * extension. Any flag that readFlag cannot turn into a Boolean comes back as null, and the
 * constructor then substitutes true. So an empty object or a JSON null value enables all three
 * flags, and only a value read as false turns one off.
 */
package message

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class MessageEventFlags(
        val sendPushNotification: Boolean,
        val updateUnreadCount: Boolean,
        val updateLastMessage: Boolean
    ) {
        constructor(obj: JsonObject) : this(
                readFlag(obj, "send_push_notification") ?: true,
                readFlag(obj, "update_unread_count") ?: true,
                readFlag(obj, "update_last_message") ?: true
        )
        companion object {
            // Yields null when the key is missing or its value cannot be read as a flag.
            inline fun <reified T> JsonObject.fromJson(key: String, func: (T) -> Boolean): Boolean? {
                if (!has(key)) return null

                return try {
                    val rawJsonValue = get(key)

                    when (rawJsonValue) {
                        is JsonPrimitive -> {
                            val element: JsonElement = get(key)
                            try {
                                // Gson returns a boolean primitive directly and parses any other
                                // primitive's text, so "true" gives true while 1 or "yes" give
                                // false.
                                val value = element.asBoolean
                                if (value is T) {
                                    func(value)
                                } else {
                                    Logger.logDevDefault("Json parse expected : ${T::class.java.simpleName}, actual: $value")
                                    null
                                }
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.logDevDefault("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> rawJsonValue as Boolean

                        else -> null
                    }
                } catch (e: Exception) {
                    // Any exception thrown during the lookup, including from the cast for object
                    // or array values, is logged here and yields null.
                    Logger.logErrorException(e)
                    null
                }
            }

            fun readFlag(json: JsonObject, key: String): Boolean? {
                return json.fromJson<Boolean>(key) { it }
            }
        }
    }
