package chat.request

import androidx.fragment.app.a1_2
import app.chat.filter.MessagePayloadFilter
import app.chat.member.User
import app.http.ApiEndpoint
import app.network.GetRequest
import com.google.android.gms.internal.measurement.b9_2
import util.Either
import message.ReplyMode
import network3.ClientProfile

/**
 * Requests the message change log from a token, a change timestamp, or neither when null.
 */
internal class ChangeLogsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val tokenOrChangeTs: Either<String, Long>?,
    private val payloadFilter: MessagePayloadFilter,
    private val replyType: ReplyMode,
    private val okHttpType: ClientProfile
) : GetRequest {

    private val url: String

    /**
     * Every profile except BACK_SYNC may be cached.
     */
    private val isNotBackSync = okHttpType !== ClientProfile.BACK_SYNC

    init {
        url = if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl()
                .format(a1_2.n(channelUrl))
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl()
                .format(a1_2.n(channelUrl))
        }
    }

    override fun getParams(): Map<String, String>? {
        val params: MutableMap<String, String> = hashMapOf()
        // Failure holds a string token and Failure2 holds a numeric change_ts. Only one of them is
        // sent.
        when (tokenOrChangeTs) {
            is Either.Failure -> {
                // The token goes through b9_2.v rather than a direct put.
                b9_2.v(params, "token", tokenOrChangeTs.value)
            }
            is Either.Failure2 -> {
                params["change_ts"] = tokenOrChangeTs.value.toString()
            }
            else -> Unit
        }
        params["include_reply_type"] = replyType.value
        b9_2.u(params, payloadFilter)
        // Poll details are always requested, matching the message list requests.
        params["include_poll_details"] = "true"
        return params
    }

    override fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    override fun getCurrentUser(): User? = null

    override fun isCacheable(): Boolean = isNotBackSync

    override fun getUrl(): String = url

    override fun isBackgroundAllowed(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun getHeaders(): Map<String, String> = emptyMap()

    override fun shouldAddToken(): Boolean = false

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = okHttpType
}
