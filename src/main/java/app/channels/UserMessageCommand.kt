/*
 * Builds the socket payload for a text message (MESG). It starts from the shared send-command
 * fields and adds the message text, a "target_langs" array, a "poll_id" field and a
 * "mentioned_message_template" field. The response builder comes in through the constructor and is
 * exposed as the override, so each instance carries the builder its caller chose. The silent field
 * is fixed at false, so the "silent" key is never written.
 */
package app.channels

import app.callbacks2.addJsonArrayField
import app.callbacks2.addJsonField
import com.google.gson.JsonObject
import message.AppleCriticalAlertOptions
import message.MessageMetaArray
import message.RecipientType
import message.ValueMode


internal class UserMessageCommand(
    requestId: String?,
    timestamp: Long,
    channelUrl: String,
    val message: String,
    customType: String,
    data: String,
    recipientType: RecipientType,
    val mentionedMessageTemplate: String?,
    mentionedUserIds: List<String>,
    valueMode: ValueMode,
    metaArrays: List<MessageMetaArray>,
    val targetLanguages: List<String>,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val pollId: Long?,
    enableCache: Boolean,
    enablePush: Boolean,
    response: CommandBuilder?
) : SendCommand(
    commandType = CommandType.MESG,
    requestId = requestId,
    timestamp = timestamp,
    channelUrl = channelUrl,
    customType = customType,
    data = data,
    recipientType = recipientType,
    mentionedUserIds = mentionedUserIds,
    valueMode = valueMode,
    metaArrays = metaArrays,
    appleCriticalAlertOptions = appleCriticalAlertOptions,
    enablePush = enablePush,
    enableCache = enableCache
) {
    val silent = false // is not set

    /**
     * The constructor argument is stored here so SendCommand2's default null response is replaced
     * by the caller's builder.
     */
    override val response: CommandBuilder? = response

    override fun toJsonObject(): JsonObject {
        val jsonObject = toBaseJsonObject()

        // The text goes through addProperty, so "message" is always present, even when the text is
        // empty.
        jsonObject.addProperty("message", message)
        // The target languages are passed as the list itself, so an empty list still goes through
        // addJsonArrayField.
        jsonObject.addJsonArrayField("target_langs", targetLanguages)
        if (silent) {
            jsonObject.addJsonField("silent", silent)
        }
        jsonObject.addJsonField("poll_id", pollId)
        jsonObject.addJsonField("mentioned_message_template", mentionedMessageTemplate)

        return jsonObject
    }
}
