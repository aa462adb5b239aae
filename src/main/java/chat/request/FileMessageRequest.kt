/*
 * Posts a file message for a file that is already reachable at a URL. The open-channel or
 * group-channel messages endpoint is chosen once, at construction. The JSON body is rebuilt from
 * the constructor fields on every body() call. Each optional key is added only under the condition
 * checked just before it. The sender, when given, is written as user_id and is also returned as
 * the current user.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.channel2.MessageTypeFilter
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.RequestBody
import message.AppleCriticalAlertOptions
import message.MessageMetaArray
import message.RecipientType
import message.ValueMode
import network3.ClientProfile
import app.request.PostRequest

/**
 * HTTP request for sending a file message to a channel.
 *
 */
class FileMessageRequest(
    isOpenChannel: Boolean, private val requestId: String, private val parentMessageId: Long,
    channelUrl: String, private val fileUrl: String, private val fileName: String?,
    private val fileSize: Int, private val fileType: String?, private val customType: String?,
    private val data: String?, private val thumbnails: JsonArray?,
    private val requireAuth: Boolean, private val mentionType: RecipientType?,
    private val mentionedUserIds: List<String>?, private val pushOption: ValueMode?,
    private val metaArrays: List<MessageMetaArray>?, private val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    private val replyToChannel: Boolean, private val pinMessage: Boolean,
    private val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>, private val user: User?
) : PostRequest {

    /**
     * Open and group channels post to different message endpoints. The channel URL is
     * URL-encoded before it is formatted in.
     */
    private val requestUrl: String = if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(java.net.URLEncoder.encode(
            channelUrl)) else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(
        channelUrl.urlEncode())

    override val url: String get() = requestUrl

    override val currentUser: User? get() = user

    override fun body(): RequestBody {
        val obj = JsonObject()
        obj.addProperty("message_type", MessageTypeFilter.FILE.value)
        JsonHelper.addOptional(obj, "user_id", user?.userId)
        // An empty requestId leaves req_id out, so only non-empty ids go with the message.
        if (requestId.isNotEmpty()) {
            JsonHelper.addOptional(obj, "req_id", requestId)
        }
        // An id of zero or less means there is no parent, so parent_message_id is sent only for
        // ids above zero. fileSize below follows the same rule: a size of 0 leaves file_size out.
        if (parentMessageId > 0L) {
            JsonHelper.addOptional(obj, "parent_message_id", parentMessageId)
        }
        obj.addProperty("url", fileUrl)
        JsonHelper.addOptional(obj, "file_name", fileName)
        if (fileSize > 0) {
            JsonHelper.addOptional(obj, "file_size", fileSize)
        }
        JsonHelper.addOptional(obj, "file_type", fileType)
        JsonHelper.addOptional(obj, "custom_type", customType)
        JsonHelper.addOptional(obj, "data", data)
        JsonHelper.addOptional(obj, "thumbnails", thumbnails)
        // The boolean flags require_auth, reply_to_channel and pin_message are only ever sent as
        // true. A false flag is left out instead of being sent as false.
        if (requireAuth) {
            JsonHelper.addOptional(obj, "require_auth", true)
        }
        JsonHelper.addOptional(obj, "mention_type", mentionType?.value)
        // mention_type is written from any non-null mentionType. The user id list is attached only
        // when the type is USERS, and every other type sends no list.
        if (mentionType != null) {
            when (mentionType) {
                RecipientType.USERS -> JsonHelper.addList(obj, "mentioned_user_ids", mentionedUserIds)
                else -> {}
            }
        }
        // Only the SUPPRESS option produces a push_option key. Any other value, including null,
        // sends nothing.
        if (pushOption == ValueMode.SUPPRESS) {
            JsonHelper.addOptional(obj, "push_option", "suppress")
        }
        // A null metaArrays gives a null metaArray. Otherwise each entry is converted with its own
        // toJson, in list order.
        val metaArray = metaArrays?.map { info: MessageMetaArray ->
            info.toJson()
        }
        JsonHelper.addOptional(obj, "sorted_metaarray", metaArray)
        JsonHelper.addOptional(obj, "apple_critical_alert_options", appleCriticalAlertOptions)
        if (replyToChannel) {
            JsonHelper.addOptional(obj, "reply_to_channel", true)
        }
        if (pinMessage) {
            JsonHelper.addOptional(obj, "pin_message", true)
        }
        // The uploadable file list is non-null, so files is always built. An empty list maps to an
        // empty list.
        val fileList = uploadableFileUrlInfoList.map { info: UploadableFileUrlInfo ->
            info.toJson()
        }
        JsonHelper.addList(obj, "files", fileList)
        return JsonHelper.toJsonBody(obj)
    }

    fun getQueryParams(): Map<String, String> = emptyMap()

    fun isAuthorized(): Boolean = true

    fun isSessionRequired(): Boolean = true

    fun isRetryable(): Boolean = true

    fun isJsonBody(): Boolean = true

    fun isCacheable(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
