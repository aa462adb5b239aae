package message

import app.chat2.CoreContext
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import app.log.Logger

abstract class BaseMessage {

    lateinit var channelUrl: String

    var messageId: Long = 0
    lateinit var entries: ArrayList<Entries>

    lateinit var attachedFiles: List<Form>
    lateinit var channel: CoreContext

    var errorInfo: Feedback? = null

    lateinit var customFields: Map<String, String>

    /**
     * Maps "feedback" to a status: absent or unreadable gives NOT_APPLICABLE, an empty object
     * gives NO_FEEDBACK, anything else gives SUBMITTED with the parsed value.
     */
    fun parseFeedback(r: JsonObject) {
        val errorInfoJson: JsonObject? = if (r.has("feedback")) {
            try {
                when (val element = r.get("feedback")) {
                    // A primitive can never be read as an object, so this logs and yields null.
                    is JsonPrimitive -> try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        Logger.logMessage("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    is JsonObject -> element
                    is JsonArray -> element as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                // Read failures are logged and treated like absent feedback, so this method does
                // not throw.
                Logger.logDev(e)
                null
            }
        } else null
        if (errorInfoJson != null) {
            if (errorInfoJson.keySet().isEmpty()) {
                setFeedbackStatus(FeedbackStatus.NO_FEEDBACK, null)
            } else {
                setFeedbackStatus(FeedbackStatus.SUBMITTED, Feedback.Parser.fromJson(errorInfoJson))
            }
        } else {
            setFeedbackStatus(FeedbackStatus.NOT_APPLICABLE, null)
        }
    }

    /**
     * Leaves attachedFiles untouched when "forms" is missing or is not a JSON array.
     */
    fun loadForms() {
        val jsonStr = customFields["forms"] ?: return

        val jsonArray = try {
            JsonParser.parseString(jsonStr).asJsonArray
        } catch (_: Exception) {
            null
        } ?: return

        // Elements that are not objects, or that the parser rejects, are dropped, so [{..}, 3,
        // {..}] yields at most two forms.
        val jsonObjects = jsonArray.filterIsInstance<JsonObject>()

        val messages = jsonObjects.mapNotNull { Form.Parser.fromJson(messageId, it) }
        attachedFiles = messages
    }

}
