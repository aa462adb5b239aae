/*
 * Serializes the fields shared by outgoing message commands into a JSON object that each subclass
 * starts its body from. All fields are fixed at construction, and toJson only reads them, so every
 * call builds a fresh object with the same content. channel_url, data and custom_type are always
 * written, while the other keys depend on their fields.
 */
package app.channels

import app.callbacks2.JsonHelper
import com.google.gson.JsonObject
import message.AppleCriticalAlertOptions
import message.MessageMetaArray
import message.RecipientType
import message.ValueMode


internal abstract class SendCommand(type: CommandType, payload: String?, val parentMessageId: Long, val channelUrl: String, val data: String, val customType: String, val mentionType: RecipientType?,
                                    val mentionedUserIds: List<String>, val pushOption: ValueMode, val metaArrays: List<MessageMetaArray>?,
                                    val criticalAlertOptions: AppleCriticalAlertOptions?, val replyToChannel: Boolean, val pinMessage: Boolean) : SendCommand2(type, payload) {

    /** The form the message commands build: the request id of the pending message, and no parent, reply or pin. */
    constructor(commandType: CommandType, requestId: String?, channelUrl: String, timestamp: Long, customType: String, data: String,
                recipientType: RecipientType?, mentionedUserIds: List<String>, valueMode: ValueMode, metaArrays: List<MessageMetaArray>?,
                appleCriticalAlertOptions: AppleCriticalAlertOptions?, enablePush: Boolean, enableCache: Boolean) :
        this(commandType, requestId, 0L, channelUrl, data, customType, recipientType, mentionedUserIds, valueMode, metaArrays,
            appleCriticalAlertOptions, false, false)

    /** The shared fields, as each message command starts its body. */
    fun toBaseJsonObject(): JsonObject = toJson()

    fun toJson(): JsonObject {
        val r = JsonObject()

        // A parent id of 0 or less means no parent, so the key is left out; e.g. the secondary
        // constructor passes 0.
        if (parentMessageId > 0L) {
            JsonHelper.putValue(r, "parent_message_id", parentMessageId)
        }

        r.addProperty("channel_url", channelUrl)

        r.addProperty("data", data)
        r.addProperty("custom_type", customType)
        JsonHelper.putValue(r, "mention_type", mentionType?.value)
        // mentioned_user_ids is sent only for USERS mentions; for any other type, or null, the
        // list is ignored even if it is non-empty.
        when (mentionType) {
            RecipientType.USERS -> JsonHelper.putList(r, "mentioned_user_ids", mentionedUserIds)
            else -> {
            }
        }
        if (!metaArrays.isNullOrEmpty()) {
            r.add("metaarray", JsonHelper.toJsonArray(metaArrays.map { obj: MessageMetaArray -> obj.toJson() }))
        }

        // Only SUPPRESS is written; any other push option adds no key.
        if (pushOption === ValueMode.SUPPRESS) {
            JsonHelper.putValue(r, "push_option", "suppress")
        }

        if (!metaArrays.isNullOrEmpty()) {
            r.add("metaarray", JsonHelper.toJsonArray(metaArrays.map { obj: MessageMetaArray -> obj.toJson() }))
        }

        if (criticalAlertOptions != null) {
            r.add("apple_critical_alert_options", criticalAlertOptions.toJson())
        }

        // The reply and pin flags are written only when true, so false and absent look the same in
        // the body.
        if (replyToChannel) {
            JsonHelper.putValue(r, "reply_to_channel", replyToChannel)
        }

        if (pinMessage) {
            JsonHelper.putValue(r, "pin_message", pinMessage)
        }
        return r
    }
}
