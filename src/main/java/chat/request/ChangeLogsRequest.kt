/*
 * Builds a GET request for a channel's message change logs, choosing the open- or group-channel
 * path from a flag fixed at construction. The cursor is either a token, sent as "token", or a
 * change timestamp, sent as "change_ts". Reply type, the payload filter's own entries and poll
 * details are added on every read of params. Cacheability follows the client profile: a request
 * made on the BACK_SYNC profile is not cacheable.
 */
package chat.request

import java.net.URLEncoder
import filter.MessagePayloadFilter
import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest
import app.util.Either
import message.ReplyMode
import network3.ClientProfile

internal class ChangeLogsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val tokenOrChangeTs: Either<String, Long>?,
    private val payloadFilter: MessagePayloadFilter,
    private val replyType: ReplyMode,
    private val okHttpType: ClientProfile
) : GetRequest {

    override val url: String

    /**
     * Computed once from the profile passed in, using identity comparison with the enum constant,
     * and read by isCacheable.
     */
    private val isNotBackSync = okHttpType !== ClientProfile.BACK_SYNC

    init {
        url = if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl()
                .format(URLEncoder.encode(channelUrl, "UTF-8"))
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl()
                .format(URLEncoder.encode(channelUrl, "UTF-8"))
        }
    }

    /**
     * The map is rebuilt on each read. Filter entries are put after the fixed keys, so a filter
     * entry with the same key replaces the fixed value.
     */
    override val params: Map<String, String> get() {
        val params: MutableMap<String, String> = hashMapOf()
        // A null cursor falls to the else branch, so neither "token" nor "change_ts" is sent.
        when (tokenOrChangeTs) {
            is Either.Left -> {
                // A null token is left out rather than put.
                tokenOrChangeTs.value?.let { params["token"] = it }
            }
            is Either.Right -> {
                params["change_ts"] = tokenOrChangeTs.value.toString()
            }
            else -> Unit
        }
        params["include_reply_type"] = replyType.value
        params.putAll(payloadFilter.toParams())
        params["include_poll_details"] = "true"
        return params
    }

    override val listParams: Map<String, Collection<String>> get() = emptyMap()

    override val currentUser: User? get() = null

    override val isCacheable: Boolean get() = isNotBackSync


    fun isBackgroundAllowed(): Boolean = true

    fun isRetryable(): Boolean = true

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = false

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = okHttpType
}
