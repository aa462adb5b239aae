package message

import app.channel2.ChannelType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import app.chat2.CoreContext
import app.log.Logger
import scheduled.ScheduledInfo
import scheduled.ScheduledStatusMapper
import app.chat.member.Sender
import java.math.BigDecimal
import java.math.BigInteger

abstract class BaseMessage {
    @JvmField
    var scheduledInfo: ScheduledInfo? = null

    @JvmField
    var autoResendRegistered: Boolean = false

    @JvmField
    var silent: Boolean = false

    @JvmField
    var forceUpdateLastMessage: Boolean = false

    @JvmField
    var isGlobalBlock: Boolean = false

    @JvmField
    var errorCode: Int = 0

    @JvmField
    var updatedAt: Long = 0L

    @JvmField
    var ogMetaData: OgMetaData? = null

    @JvmField
    val items: ArrayList<Any?> = ArrayList()

    @JvmField
    var requestId: String? = null

    @JvmField
    var channelType: ChannelType? = null

    @JvmField
    var data: String? = null

    @JvmField
    var customType: String? = null

    @JvmField
    var createdAt: Long = 0L

    @JvmField
    var messageId: Long = 0L

    @JvmField
    var context: CoreContext? = null

    @JvmField
    var sender: Sender? = null

    @JvmField
    var isOperatorMessage: Boolean = false

    fun parseJson(obj: JsonObject) {
        channelType = ChannelType.from(obj.getOrNull<String>("channel_type"))
        // Missing or unreadable ids fall back to the alternate key, then to an empty string or 0.
        requestId = obj.getOrNull<String>("request_id") ?: obj.getOrNull<String>("req_id") ?: ""
        messageId = obj.getOrNull<Long>("message_id") ?: obj.getOrNull<Long>("msg_id") ?: 0L
        setMessage(obj.getOrNull<String>("message") ?: "")
        updatedAt = obj.getOrNull<Long>("updated_at") ?: 0L
        customType = obj.getOrNull<String>("custom_type") ?: ""
        // -1 is passed when the key is absent or its value is not an int.
        setMessageSurvivalSeconds(obj.getOrNull<Int>("message_survival_seconds") ?: -1)
        ogMetaData = obj.getOrNull<JsonObject>("og_tag")?.let { OgMetaData(it) }
        isOperatorMessage = obj.getOrNull<Boolean>("is_op_msg") ?: false
        isGlobalBlock = obj.getOrNull<Boolean>("is_global_block") ?: false
        errorCode = obj.getOrNull<Int>("error_code") ?: 0
        // "ts" wins over "created_at"; 0 if neither reads as a Long.
        createdAt = obj.getOrNull<Long>("ts") ?: obj.getOrNull<Long>("created_at") ?: 0L

        // Order matters: later keys overwrite earlier ones, so "file.data" beats "custom", which
        // beats "data". When none is present, data keeps its previous value.
        obj.getOrNull<String>("data")?.let { data = it }
        obj.getOrNull<String>("custom")?.let { data = it }
        obj.getOrNull<JsonObject>("file")?.let { file ->
            file.getOrNull<String>("data")?.let { data = it }
        }

        val user = obj.getOrNull<JsonObject>("user")
        // A user object without user_id or guest_id leaves sender as it was rather than replacing
        // it.
        if (user != null && (user.has("user_id") || user.has("guest_id"))) {
            sender = Sender(getContext(), user)
        }

        val type = obj.getOrNull<String>("type")
        scheduledInfo = if (ScheduledInfo.containsScheduledInfo(obj)) ScheduledInfo.from(obj, type) else null

        // This must run after messageId and scheduledInfo are assigned, because the fallback below
        // reads both.
        var state = RequestState.from(obj.getOrNull<String>("request_state"))
        if (state == RequestState.NONE) {
            // Without a stored state, a message that has an id was sent; otherwise derive it from the schedule.
            state = if (getMessageId() > 0L) {
                RequestState.SUCCEEDED
            } else {
                getScheduledInfo()?.scheduledStatus?.let { ScheduledStatusMapper.toRequestState(it) }
                    ?: RequestState.NONE
            }
        }
        setRequestState(state)

        // This is only assigned when the key is present, so an absent key keeps any options set
        // earlier.
        obj.getOrNull<JsonObject>("apple_critical_alert_options")?.let {
            setAppleCriticalAlertOptions(AppleCriticalAlertOptions.from(it))
        }

        autoResendRegistered = obj.getOrNull<Boolean>("auto_resend_registered") ?: false
        silent = obj.getOrNull<Boolean>("silent") ?: false
        forceUpdateLastMessage = obj.getOrNull<Boolean>("force_update_last_message") ?: false
    }

    companion object {
        @JvmField
        val ERROR_CODES: Set<Int> = setOf(800101, 800120, 800180, 800200, 800210, 800400)
    }
}

// Reads the value under the key as T; conversion failures are logged and give null.
private inline fun <reified T : Any> JsonObject.getOrNull(key: String): T? {
    if (!this.has(key)) return null
    return try {
        // A JsonNull or any other element gives null without logging. Object and array values go
        // through a checked cast, so a mismatched T throws ClassCastException, which the outer
        // catch logs before returning null.
        when (this[key]) {
            is JsonPrimitive -> {
                val element: JsonElement = this[key]
                try {
                    // Gson converts across primitive kinds: the string "12" read as Long gives 12,
                    // while "abc" throws and is logged. A T not listed here gives null.
                    when (T::class) {
                        Byte::class -> element.asByte as T
                        Short::class -> element.asShort as T
                        Int::class -> element.asInt as T
                        Long::class -> element.asLong as T
                        Float::class -> element.asFloat as T
                        Double::class -> element.asDouble as T
                        BigDecimal::class -> element.asBigDecimal as T
                        BigInteger::class -> element.asBigInteger as T
                        Char::class -> element.asCharacter as T
                        String::class -> element.asString as T
                        Boolean::class -> element.asBoolean as T
                        JsonObject::class -> element.asJsonObject as T
                        JsonPrimitive::class -> element.asJsonPrimitive as T
                        JsonArray::class -> element.asJsonArray as T
                        JsonNull::class -> element.asJsonNull as T
                        JsonElement::class -> element as T
                        else -> null
                    }
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.log("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    }
                    null
                }
            }
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logException(e)
        null
    }
}
