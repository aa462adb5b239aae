/*
 * Builds the POST for sending a text message to an open or group channel from a
 * UserMessageCreateParams. Unlike the file-message request, the JSON object is assembled once in
 * the constructor. Every body() call then serializes that same object. The sender, when given, is
 * written as user_id and is also returned as the current user.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.channel2.MessageTypeFilter
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonObject
import okhttp3.RequestBody
import message.MessageMetaArray
import message.RecipientType
import message.ValueMode
import network3.ClientProfile
import app.request.PostRequest

/**
 * HTTP request for sending a user message to a channel.
 *
 */
class UserMessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    requestId: String,
    private val params: UserMessageCreateParams,
    private val user: User?
) : PostRequest {

    private val requestUrl: String = (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl()
        .format(channelUrl.urlEncode()) else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl()
        .format(channelUrl.urlEncode()))
    /**
     * Values in params are read here, at construction, not when body() is called.
     */
    private val bodyObject: JsonObject = JsonObject().let {
        it.addProperty("message_type", MessageTypeFilter.USER.value)
        JsonHelper.addOptional(it, "user_id", user?.userId)
        // req_id is skipped for an empty requestId, and parent_message_id is skipped for ids of
        // zero or less.
        if (requestId.isNotEmpty()) {
            JsonHelper.addOptional(it, "req_id", requestId)
        }
        if (params.parentMessageId > 0L) {
            JsonHelper.addOptional(it, "parent_message_id", params.parentMessageId)
        }
        it.addProperty("message", params.message)
        JsonHelper.addOptional(it, "data", params.data)
        JsonHelper.addOptional(it, "custom_type", params.customType)
        // mention_type always comes from params, while mentioned_user_ids is added only when that
        // type is USERS.
        JsonHelper.addOptional(it, "mention_type", params.mentionType.value)
        JsonHelper.addOptional(it, "mentioned_message_template", params.mentionedMessageTemplate)
        when(params.mentionType) {
            RecipientType.USERS -> JsonHelper.addList(it, "mentioned_user_ids", params.mentionedUserIds)
            else -> {}
        }
        // Only SUPPRESS adds push_option, and any other delivery option sends no key.
        if (params.pushNotificationDeliveryOption == ValueMode.SUPPRESS) {
            JsonHelper.addOptional(it, "push_option", "suppress")
        }
        val metaArray = params.metaArrays?.map { info: MessageMetaArray ->
            info.toJson()
        }
        JsonHelper.addOptional(it, "sorted_metaarray", metaArray)
        JsonHelper.addOptional(it, "target_langs", params.translationTargetLanguages)
        JsonHelper.addOptional(it, "apple_critical_alert_options", params.appleCriticalAlertOptions)
        // reply_to_channel and pin_message appear only when true, never as false.
        if (params.replyToChannel) {
            JsonHelper.addOptional(it, "reply_to_channel", true)
        }
        JsonHelper.addOptional(it, "poll_id", params.pollId)
        if (params.isPinnedMessage) {
            JsonHelper.addOptional(it, "pin_message", true)
        }
        // let returns the lambda's last expression, so this final it is the object stored in
        // bodyObject.
        it
    }

    override val url: String get() = requestUrl

    override val currentUser: User? get() = user

    override fun body(): RequestBody = JsonHelper.toJsonBody(bodyObject)

    fun getQueryParams(): Map<String, String> = emptyMap()

    fun isAuthorized(): Boolean = true

    fun isSessionRequired(): Boolean = true

    fun isRetryable(): Boolean = true

    fun isJsonBody(): Boolean = true

    fun isCacheable(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
