package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.chat.query.GroupChannelChangeLogsParams
import app.http.ApiEndpoint
import app.network.GetRequest
import com.google.android.gms.internal.measurement.b9_2
import util.Either
import network3.ClientProfile

/**
 * Requests the group channel change log for the current user's channels, resuming from a token or
 * a timestamp.
 */
internal class MyGroupChannelChangeLogsRequest(
    private val tokenOrTimestamp: Either<String, Long>?,
    private val changeLogsParams: GroupChannelChangeLogsParams,
    private val user: User?,
    private val okHttpType: ClientProfile
) : GetRequest {

    private val url: String = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl()
        .format(a1_2.n(user?.userId))

    /**
     * This is mutable and read at each getParams call, so setting it to false before sending drops
     * "is_explicit_request".
     */
    var isExplicitRequest: Boolean = true

    private val isNotBackSync: Boolean = okHttpType !== ClientProfile.BACK_SYNC

    override fun getParams(): Map<String, String>? {
        val params: MutableMap<String, String> = hashMapOf()
        when (tokenOrTimestamp) {
            is Either.Failure -> {
                b9_2.v(params, "token", tokenOrTimestamp.value)
            }
            is Either.Failure2 -> {
                params["change_ts"] = tokenOrTimestamp.value.toString()
            }
            else -> Unit
        }
        // Members, read receipts and delivery receipts are always requested. Only the empty,
        // frozen and notification flags follow changeLogsParams.
        params["show_member"] = "true"
        params["show_read_receipt"] = "true"
        params["show_delivery_receipt"] = "true"
        params["show_empty"] = changeLogsParams.includeEmpty.toString()
        params["show_frozen"] = changeLogsParams.includeFrozen.toString()
        params["include_chat_notification"] = changeLogsParams.includeChatNotification.toString()
        if (isExplicitRequest) {
            params["is_explicit_request"] = "true"
        }
        return params
    }

    override fun getMultiParams(): Map<String, Collection<String>> {
        val multiParams: MutableMap<String, Collection<String>> = hashMapOf()
        val customTypes = changeLogsParams.customTypes
        // A null or empty list sends no filter. There is no "*" default here, unlike the message
        // requests.
        if (!customTypes.isNullOrEmpty()) {
            multiParams["custom_types"] = customTypes
        }
        return multiParams
    }

    override fun getCurrentUser(): User? = user

    override fun isCacheable(): Boolean = isNotBackSync

    override fun getUrl(): String = url

    override fun isBackgroundAllowed(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun getHeaders(): Map<String, String> = emptyMap()

    override fun shouldAddToken(): Boolean = true

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = okHttpType
}
