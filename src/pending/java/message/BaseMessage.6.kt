package message

import app.chat2.CoreContext
import app.log.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive

abstract class BaseMessage() {
    var messageEvents: MessageEventFlags? = null
    val entries: ArrayList<Any?> = ArrayList()
    lateinit var mentionedUserIdList: List<String>
    lateinit var channel: CoreContext

    /**
     * Reads the optional "message_events" field of r into messageEvents. Errors while reading the
     * field are logged instead of propagating.
     */
    fun parseMessageEvents(r: JsonObject) {
        var messageEventsJSONObject: JsonObject? = null
        if (r.has("message_events")) {
            try {
                val messageEventsElement = r.get("message_events")
                // A JsonNull value matches no branch, which leaves the object null.
                when (messageEventsElement) {
                    is JsonArray -> {
                        messageEventsJSONObject = r.get("message_events") as JsonObject
                    }

                    is JsonObject -> {
                        messageEventsJSONObject = r.get("message_events") as JsonObject
                    }

                    is JsonPrimitive -> {
                        try {
                            messageEventsJSONObject = r.get("message_events").asJsonObject
                        } catch (je: Exception) {
                            if (messageEventsElement !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + messageEventsElement)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logDebugException(e)
                // Any failure inside the block ends with no flags rather than a partial object.
                messageEventsJSONObject = null
            }
        }
        // This always assigns, so a missing, null or unreadable "message_events" clears any flags
        // set by an earlier call.
        messageEvents = messageEventsJSONObject?.let { MessageEventFlags(it) }
    }

}
