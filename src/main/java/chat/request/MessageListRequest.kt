/*
 * Builds a GET request that loads messages around a pivot in an open or group channel, narrowed to
 * a thread when a positive parent message id is given. The pivot is a message id (Left) or a
 * timestamp (Right). Limits, order, message type, custom types and the payload filter come from
 * the params object, and thread params always ask for reply type ALL. Custom types and sender ids
 * travel in listParams, with a "*" wildcard in params when no custom types are set. The request is
 * cacheable unless it is on the BACK_SYNC profile, and it is retryable only when includeParent is
 * true.
 */
package chat.request

import java.net.URLEncoder
import app.chat.member.User
import app.chat.query.BaseMessageListParams
import app.chat.query.MessageListParams
import app.chat.query.ThreadMessageListParams
import app.channel2.MessageTypeFilter
import app.http.ApiEndpoint
import app.request.GetRequest
import app.util.Either
import message.ReplyMode
import network3.ClientProfile

internal class MessageListRequest(
    private val isOpenChannel: Boolean,
    channelUrl: String,
    private val parentMessageId: Long,
    private val pivot: Either<Long, Long>?,
    private val messageListParams: BaseMessageListParams,
    private val includeParent: Boolean = true,
    private val checkingContinuous: Boolean = false,
    private val okHttpType: ClientProfile = ClientProfile.DEFAULT
) : GetRequest {

    override val url: String
    /**
     * True for every profile except BACK_SYNC; isCacheable reads it.
     */
    private val isSyncRequest: Boolean = okHttpType !== ClientProfile.BACK_SYNC

    init {

        url = if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl()
                .format(URLEncoder.encode(channelUrl, "UTF-8"))
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl()
                .format(URLEncoder.encode(channelUrl, "UTF-8"))
        }
    }

    override val params: Map<String, String> get() {
        val params: MutableMap<String, String> = mutableMapOf()
        params["is_sdk"] = "true"
        // Only a positive id is sent, so 0 or a negative id means no thread filter.
        if (parentMessageId > 0) {
            params["parent_message_id"] = parentMessageId.toString()
        }
        // A Left pivot becomes "message_id" and a Right pivot becomes "message_ts". A null pivot
        // sends neither, leaving only the limits to shape the query.
        when (pivot) {
            is Either.Left -> {
                params["message_id"] = pivot.value.toString()
            }
            is Either.Right -> {
                params["message_ts"] = pivot.value.toString()
            }
            else -> Unit
        }
        with(messageListParams) {
            params["prev_limit"] = previousResultSize.toString()
            params["next_limit"] = nextResultSize.toString()
            params["reverse"] = reverse.toString()

            // Because && binds tighter than ||, this reads as inclusive || (prev > 0 && next > 0).
            // Example: inclusive false with limits 20 and 0 gives false, while inclusive false
            // with limits 20 and 20 gives true.
            val include = inclusive || previousResultSize > 0 && nextResultSize > 0
            params["include"] = include.toString()
            // ALL sends no message_type.
            val messageTypeValue = when (messageType) {
                MessageTypeFilter.ALL -> null
                else -> messageType.value
            }
            messageTypeValue?.let { params["message_type"] = it }
            // refinedCustomTypes is also read in listParams. When it is empty, "*" is sent here;
            // when it is not empty, the list is sent there.
            val customTypes = refinedCustomTypes
            when (customTypes.isEmpty()) {
                true -> params["custom_types"] = "*"
                false -> Unit
            }
            params.putAll(messagePayloadFilter.toParams())
            params["include_poll_details"] = "true"
            // A subtype other than these two adds no include_reply_type.
            when (this) {
                is MessageListParams -> {
                    params["include_reply_type"] = replyType.value
                    // This key is sent only for open channels and only as "true"; a false flag
                    // sends nothing.
                    if (showSubchannelMessagesOnly && isOpenChannel) {
                        params["show_subchannel_messages_only"] = "true"
                    }
                }
                is ThreadMessageListParams -> {
                    params["include_reply_type"] = ReplyMode.ALL.value
                }
            }
        }
        if (checkingContinuous) {
            params["checking_continuous_messages"] = checkingContinuous.toString()
        }
        return params
    }

    override val listParams: Map<String, Collection<String>> get() {
        val multiParams = mutableMapOf<String, Collection<String>>()
        with(messageListParams) {
            val customTypes = refinedCustomTypes
            // Sender ids are copied into a list and sent under "sender_ids" only when present and
            // non-empty.
            val senderUserIds: Collection<String>? = senderUserIds?.toList()
            if (customTypes.isNotEmpty()) {
                multiParams["custom_types"] = customTypes
            }
            if (!senderUserIds.isNullOrEmpty()) {
                multiParams["sender_ids"] = senderUserIds
            }
        }
        return multiParams
    }

    override val currentUser: User? get() = null

    override val isCacheable: Boolean get() = isSyncRequest

    fun isBackgroundAllowed(): Boolean = true

    /**
     * includeParent defaults to true, so only callers that pass false get a request that is not
     * retryable.
     */
    fun isRetryable(): Boolean = includeParent

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = false

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = okHttpType
}
