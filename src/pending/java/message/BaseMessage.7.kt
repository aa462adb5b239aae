package message

import app.chat2.CoreContext
import app.log.Logger
import app.event.cache.ListData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import stats.localcache.StringUtils
import java.util.ArrayList

/**
 * Base class of messages.
 */
abstract class BaseMessage {
    val entries = ArrayList<ListData<Any>>()
    var feedType: MessageStatus? = null
    var channel: CoreContext? = null

    /**
     * Parses the "message_status" field of [jsonObject] into [feedType], falling back to SENT.
     */
    fun parseExtendedMessage(jsonObject: JsonObject?) {
        val messageStatus = try {
            if (jsonObject != null && jsonObject.has("message_status")) {
                when (val element = jsonObject.get("message_status")) {
                    is JsonPrimitive -> try {
                        element.asString
                    } catch (e: java.lang.Exception) {
                        Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    // Objects and arrays are not strings: this fails and is logged below
                    is JsonObject, is JsonArray -> element.asString
                    else -> null
                }
            } else null
        } catch (e: java.lang.Exception){
            Logger.logDebugException(e)
            null
        } ?: "NONE"

        feedType =
            try {
                MessageStatus.values().first { StringUtils.isEqual(it.value, messageStatus) }
            }catch (e: NoSuchElementException){
                MessageStatus.SENT
            }
    }
}
