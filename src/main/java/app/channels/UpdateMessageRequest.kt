/*
 * Serializes a MEDI message-edit request into JSON. The channel URL and message id are written on
 * every call. The other fields are read from the optional UserMessageUpdateParams and go through
 * addIfNotNull.
 */
package app.channels

import app.callbacks2.addIfNotNull
import app.callbacks2.toJsonArray
import com.sendbird.android.params.UserMessageUpdateParams
import com.google.gson.JsonObject

import message.RecipientType

internal class UpdateMessageRequest(
    channelUrl: String,
    msgId: Long,
    val params: UserMessageUpdateParams?
) : BaseMessageUpdateCommand<UserMessageUpdateParams>(CommandType.MEDI, channelUrl, msgId, params) {
    override fun toJsonObject(): JsonObject {
        val json = JsonObject()
        json.addProperty("channel_url", channelUrl)
        json.addProperty("msg_id", msgId)
        json.addIfNotNull("data", params?.data)
        json.addIfNotNull("custom_type", params?.customType)
        json.addIfNotNull("mention_type", params?.mentionType?.value)
        // Mentioned user ids are sent only for the USERS mention type; any other type, or null
        // params, adds nothing here.
        when (params?.mentionType) {
            RecipientType.USERS -> json.addIfNotNull("mentioned_user_ids", params?.mentionedUserIds)
            else -> {}
        }
        // The metaarray block is written only when targets holds at least one entry, each
        // serialized by its own toJson.
        if (!targets.isNullOrEmpty()) {
            val metaArray = JsonObject()
            metaArray.add("array", targets.map { it.toJson() }.toJsonArray())
            // The mode is "add" when addMode is set and "remove" otherwise, and upsert is always
            // true.
            if (addMode) {
                metaArray.addProperty("mode", "add")
            } else {
                metaArray.addProperty("mode", "remove")
            }
            metaArray.addProperty("upsert", true)
            json.add("metaarray", metaArray)
        }
        json.addIfNotNull("message", params?.message)
        json.addIfNotNull("mentioned_message_template", params?.mentionedMessageTemplate)
        return json
    }
}
