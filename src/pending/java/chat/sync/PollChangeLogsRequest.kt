package chat.sync

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.HttpRequest
import app.util.Either
import network3.ClientProfile
import java.net.URLEncoder

/** Requests the poll change log of a group channel from a token or, without one, a timestamp. */
internal class PollChangeLogsRequest(
    channelUrl: String,
    private val tokenOrTs: Either<String, Long>,
) : HttpRequest {
    override val url: String = ApiEndpoint.GROUPCHANNELS_POLLS_CHANGELOG.publicUrl()
        .format(URLEncoder.encode(channelUrl, "UTF-8"))

    override val params: Map<String, String>
        get() = when (tokenOrTs) {
            is Either.Left -> mapOf("token" to tokenOrTs.value)
            is Either.Right -> mapOf("change_ts" to tokenOrTs.value.toString())
        }

    override val headers: Map<String, String> get() = emptyMap()

    override val currentUser: User? get() = null

    override val clientProfile: ClientProfile get() = ClientProfile.BACK_SYNC
}
