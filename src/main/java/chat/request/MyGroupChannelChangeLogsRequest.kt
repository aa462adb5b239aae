/*
 * Builds a GET request for change logs of one user's group channels, with the user id encoded into
 * the path. The cursor is a token or a change timestamp, handled as in ChangeLogsRequest. Member,
 * read-receipt and delivery-receipt data are always requested, while the empty, frozen and
 * chat-notification flags come from GroupChannelChangeLogsParams. isExplicitRequest is mutable and
 * is read each time params is built, so a value set before sending takes effect.
 */
package chat.request

import java.net.URLEncoder
import app.chat.member.User
import app.chat.query.GroupChannelChangeLogsParams
import app.http.ApiEndpoint
import app.request.GetRequest
import app.util.Either
import network3.ClientProfile

internal class MyGroupChannelChangeLogsRequest(
    private val tokenOrTimestamp: Either<String, Long>?,
    private val changeLogsParams: GroupChannelChangeLogsParams,
    private val user: User?,
    private val okHttpType: ClientProfile
) : GetRequest {

    /**
     * Construction needs a user with a non-null userId, because URLEncoder.encode throws on a null
     * string.
     */
    override val url: String = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl()
        .format(URLEncoder.encode(user?.userId, "UTF-8"))

    /**
     * When this is false the "is_explicit_request" key is left out entirely, rather than sent as
     * "false".
     */
    var isExplicitRequest: Boolean = true

    private val isNotBackSync: Boolean = okHttpType !== ClientProfile.BACK_SYNC

    override val params: Map<String, String> get() {
        val params: MutableMap<String, String> = hashMapOf()
        when (tokenOrTimestamp) {
            is Either.Left -> {
                tokenOrTimestamp.value?.let { params["token"] = it }
            }
            is Either.Right -> {
                params["change_ts"] = tokenOrTimestamp.value.toString()
            }
            else -> Unit
        }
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

    override val listParams: Map<String, Collection<String>> get() {
        val multiParams: MutableMap<String, Collection<String>> = hashMapOf()
        val customTypes = changeLogsParams.customTypes
        // Custom types are sent only when non-empty, and unlike the message requests no "*"
        // wildcard is sent when they are absent.
        if (!customTypes.isNullOrEmpty()) {
            multiParams["custom_types"] = customTypes
        }
        return multiParams
    }

    override val currentUser: User? get() = user

    /**
     * Cacheable on every profile except BACK_SYNC.
     */
    override val isCacheable: Boolean get() = isNotBackSync


    fun isBackgroundAllowed(): Boolean = true

    fun isRetryable(): Boolean = true

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = true

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = okHttpType
}
