/*
 * Builds a GET request for the poll changelog of an open or group channel, resuming from either a
 * sync token or a change timestamp. The query map is rebuilt on each read of params and always
 * carries a limit of 100.
 */
package chat.request

import java.net.URLEncoder
import app.chat.member.User
import app.http.ApiEndpoint
import app.util.Either
import network3.ClientProfile
import app.request.GetRequest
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
) : GetRequest {

    private val limit: Int = 100
    /**
     * Both endpoints receive the channel URL encoded explicitly as UTF-8.
     */
    private val requestUrl: String =
        if (isOpenChannel) ApiEndpoint.OPENCHANNELS_POLLS_CHANGELOG.publicUrl()
            .format(URLEncoder.encode(channelUrl, "UTF-8")) else ApiEndpoint.GROUPCHANNELS_POLLS_CHANGELOG.publicUrl()
            .format(
                URLEncoder.encode(
                    channelUrl, "UTF-8"
                )
            )

    override val url: String get() = requestUrl

    override val params: Map<String, String> get() {
        val params = HashMap<String, String>()

        // Left carries a token and Right carries a timestamp, so at most one of token or change_ts
        // is sent. For example, Right(42) gives change_ts=42 and limit=100, while a null syncToken
        // sends only limit.
        when (syncToken) {
            is Either.Left -> params["token"] = syncToken.value
            is Either.Right -> params["change_ts"] = syncToken.value.toString()
            else -> {}
        }
        params["limit"] = limit.toString()

        return params
    }

    fun getQueryParams(): Map<String, String> = emptyMap()

    override val headers: Map<String, String> get() = emptyMap()

    fun isAuthorized(): Boolean = false

    override val isSessionKeyRequired: Boolean get() = true

    fun isRetryable(): Boolean = true

    fun isJsonBody(): Boolean = true

    override val isCacheable: Boolean get() = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    override val currentUser: User? get() = null
}
