/*
 * Holds a scheduled message's id, send time, optional creation params and a delivery status, and
 * builds them from a server JSON object. ScheduledInfoParser.parse reads the id, time and params,
 * picks the Gson target class for the params from the message type, and builds the instance. Only
 * then does it set the status through the private setter, so an instance built directly keeps
 * PENDING. Equality and hashing use the three constructor values and ignore status. Each JSON
 * reader returns null instead of throwing, and logs what went wrong.
 */
package scheduled

import app.log.Logger
import json.GsonHolder
import com.sendbird.android.params.ScheduledBaseMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class ScheduledInfo(
    val scheduledMessageId: Long,
    val scheduledAt: Long,
    val scheduledMessageParams: ScheduledBaseMessageCreateParams?
) {
    /**
     * Starts as PENDING, and only code in this class can change it, because the setter is private.
     */
    private var status: ScheduledStatus = ScheduledStatus.PENDING

    fun getStatus(): ScheduledStatus = status

    private fun setStatus(status: ScheduledStatus) {
        this.status = status
    }

    /**
     * Status is not compared, so two infos that differ only in status are equal; params are
     * compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduledInfo) return false
        if (this.scheduledMessageId != other.scheduledMessageId) return false
        if (this.scheduledAt != other.scheduledAt) return false
        if (this.scheduledMessageParams != other.scheduledMessageParams) return false
        return true
    }

    /**
     * Mixes the same three values that equals checks, with a multiplier of 31; null params add 0,
     * so equal infos always hash alike.
     */
    override fun hashCode(): Int {
        var result = scheduledMessageId.hashCode()
        result = result * 31 + scheduledAt.hashCode()
        result = result * 31 + (scheduledMessageParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScheduledInfo(scheduledMessageId=$scheduledMessageId, scheduledAt=$scheduledAt, scheduledMessageParams=$scheduledMessageParams)"
    }

    object ScheduledInfoParser {
        
        /**
         * Only checks that the key is present, so a key holding JSON null still counts.
         */
        fun hasScheduledMessageId(obj: JsonObject): Boolean {
            return obj.has("scheduled_message_id")
        }

        /**
         * A missing or unreadable id or time becomes 0. Params are decoded only when messageType
         * is exactly MESG (user params) or FILE (file params); any other type, including null,
         * leaves them null even if the JSON has them.
         */
        fun parse(obj: JsonObject, messageType: String?): ScheduledInfo {
            val scheduledMessageId = parseLong(obj, "scheduled_message_id") ?: 0L
            val scheduledAt = parseLong(obj, "scheduled_at") ?: 0L
            val scheduledParamsJson = parseJsonObject(obj, "scheduled_params")
            
            val scheduledParams = when {
                scheduledParamsJson == null -> null
                messageType == "MESG" -> {
                    val userParams = GsonHolder.gson.fromJson(scheduledParamsJson, ScheduledUserMessageCreateParams::class.java)
                    userParams
                }
                messageType == "FILE" -> {
                    val fileParams = GsonHolder.gson.fromJson(scheduledParamsJson, ScheduledFileMessageCreateParams::class.java)
                    fileParams
                }
                else -> null
            }
            
            val scheduledInfo = ScheduledInfo(scheduledMessageId, scheduledAt, scheduledParams)
            // A missing scheduled_status becomes the empty string, which fromValue maps to
            // PENDING.
            val statusValue = parseString(obj, "scheduled_status") ?: ""
            val status = ScheduledStatus.Companion.fromValue(statusValue)
            scheduledInfo.setStatus(status)
            return scheduledInfo
        }

        /**
         * Returns null for a missing key, for JSON null, or for a value that is not a number. For
         * example, 42 and "42" both give 42, while "abc" makes asLong throw, which is logged and
         * gives null.
         */
        private fun parseLong(obj: JsonObject, key: String): Long? {
            return if (!obj.has(key)) {
                null
            } else {
                try {
                    val element = obj.get(key)
                    when (element) {
                        is JsonPrimitive -> {
                            try {
                                element.asLong
                            } catch (e: Exception) {
                                Logger.logDevDefault("Json parse expected : ${Long::class.java.simpleName}, actual: $element")
                                null
                            }
                        }
                        is com.google.gson.JsonObject,
                        is com.google.gson.JsonArray -> element as Long
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logDebugException(e)
                    null
                }
            }
        }

        /**
         * Any primitive comes back in its string form, so 5 gives "5" and true gives "true"; JSON
         * null goes to the else branch and gives null.
         */
        private fun parseString(obj: JsonObject, key: String): String? {
            return if (!obj.has(key)) {
                null
            } else {
                try {
                    val element = obj.get(key)
                    when (element) {
                        is JsonPrimitive -> {
                            try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                        }
                        is com.google.gson.JsonObject,
                        is com.google.gson.JsonArray -> element as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logDebugException(e)
                    null
                }
            }
        }

        /**
         * Returns a value only when it is a JSON object. A primitive makes asJsonObject throw, and
         * an array fails the cast; both are logged and give null.
         */
        private fun parseJsonObject(obj: JsonObject, key: String): JsonObject? {
            return if (!obj.has(key)) {
                null
            } else {
                try {
                    val element = obj.get(key)
                    when (element) {
                        is JsonPrimitive -> {
                            try {
                                element.asJsonObject
                            } catch (e: Exception) {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                                null
                            }
                        }
                        is JsonObject,
                        is JsonArray -> element as JsonObject
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logDebugException(e)
                    null
                }
            }
        }
    }
}
