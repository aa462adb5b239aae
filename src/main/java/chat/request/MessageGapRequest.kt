/*
 * Builds a GET request that asks about the gap between cached message ranges, always on the
 * group-channel endpoint path. The previous and next cached ranges, each given as start timestamp,
 * end timestamp and count, come from GapCheckParams. The message filters come from
 * MessageListParams. Single values go into params, while sender ids and custom types, which are
 * collections, go into listParams. The given user is returned as currentUser and shouldAddToken is
 * true.
 */
package chat.request

import app.chat.member.User
import app.chat.query.GapCheckParams
import app.chat.query.MessageListParams
import app.http.ApiEndpoint
import app.request.GetRequest
import app.channel2.ChannelType
import network3.ClientProfile
import java.net.URLEncoder

internal class MessageGapRequest(
    private val messageListParams: MessageListParams,
    private val gapParams: GapCheckParams,
    private val checkingContinuous: Boolean,
    private val user: User?
) : GetRequest {

    override val url: String = run {
        // gapParams.channelUrl is encoded as in the other channel requests.
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_GAP.publicUrl()
            .format(URLEncoder.encode(gapParams.channelUrl, "UTF-8"))
    }

    override val params: Map<String, String> get() {
        val params: MutableMap<String, String> = mutableMapOf()
        with(messageListParams) {
            params.putAll(messagePayloadFilter.toParams())
            params["include_poll_details"] = "true"
            params["message_type"] = messageType.value
            params["reverse"] = reverse.toString()
            // The subchannel-only flag is sent only when the gap params name an OPEN channel type,
            // checked by identity.
            if (gapParams.channelType === ChannelType.OPEN) {
                params["show_subchannel_messages_only"] = showSubchannelMessagesOnly.toString()
            }
            // With no custom types a "*" wildcard goes into params. Otherwise the types go into
            // listParams under the same key, so each request uses only one of the two forms.
            if (customTypes.isNullOrEmpty()) {
                params["custom_types"] = "*"
            }
            params["include_reply_type"] = replyType.value
        }
        with(gapParams) {
            // Six keys describe the two cached ranges. For "prev" and for "next" they give the
            // start timestamp, the end timestamp and the cached message count.
            params["prev_start_ts"] = prevStartTs.toString()
            params["prev_end_ts"] = prevEndTs.toString()
            params["prev_cache_count"] = prevCount.toString()
            params["next_start_ts"] = nextStartTs.toString()
            params["next_end_ts"] = nextEndTs.toString()
            params["next_cache_count"] = nextCount.toString()
        }
        // The key is added only when the flag is true, so its value is always "true" and a false
        // flag sends nothing.
        if (checkingContinuous) {
            val filter = checkingContinuous.toString()
            params["checking_continuous_messages"] = filter
        }
        return params
    }

    override val listParams: Map<String, Collection<String>> get() {
        val multiParams = mutableMapOf<String, Collection<String>>()
        with(messageListParams) {
            // Sender ids go under "sender_user_id", while MessageListRequest uses "sender_ids" for
            // the same filter.
            if (!senderUserIds.isNullOrEmpty()) {
                multiParams["sender_user_id"] = senderUserIds!!
            }
            if (!customTypes.isNullOrEmpty()) {
                multiParams["custom_types"] = customTypes!!
            }
        }
        return multiParams
    }

    override val currentUser: User? get() = user

    override val isCacheable: Boolean get() = true


    fun isBackgroundAllowed(): Boolean = true

    fun isRetryable(): Boolean = true

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = true

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
