package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import util.Either
import com.google.android.gms.internal.measurement.b9_2
import network3.ClientProfile
import on.HttpRequest
import java.util.HashMap

/**
 * HTTP request for getting poll changelogs of a channel.
 *
 * Polls with the last synced token or timestamp.
 */
class PollChangelogRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val syncToken: Either<String, Long>?
) : HttpRequest {

    /**
     * Fixed page size; every request sends "limit=100".
     */
    private val limit: Int = 100
    private val requestUrl: String =
        if (isOpenChannel) ApiEndpoint.OPENCHANNELS_POLLS_CHANGELOG.publicUrl()
            .format(a1_2.n(channelUrl)) else ApiEndpoint.GROUPCHANNELS_POLLS_CHANGELOG.publicUrl()
            .format(
                a1_2.n(
                    channelUrl
                )
            )

    override fun getUrl(): String = requestUrl

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()

        // A Left sends its string as "token" and a Right sends its timestamp as "change_ts". A
        // null syncToken adds neither key, so only the limit is sent.
        when (syncToken) {
            is Either.Left -> b9_2.v(params, "token", syncToken.value)
            is Either.Right -> params["change_ts"] = syncToken.value.toString()
            else -> {}
        }
        params["limit"] = limit.toString()

        return params
    }

    override fun getQueryParams(): Map<String, String> = emptyMap()

    override fun getHeaders() = emptyMap<String, Collection<String>>()

    override fun isAuthorized(): Boolean = false

    override fun isSessionRequired(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun isJsonBody(): Boolean = true

    override fun isCacheable(): Boolean = true

    override fun getPriority(): ClientProfile = ClientProfile.DEFAULT

    override fun getUser(): User? = null
}
