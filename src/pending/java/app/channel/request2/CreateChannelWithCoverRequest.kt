package app.channel.request2

import androidx.fragment.app.StringUtils
import com.google.android.gms.internal.measurement.MapUtils
import app.chat.member.User
import ev.toMultipart
import okhttp3.RequestBody
import network3.ClientProfile
import on.ApiRequest
import app.http.ApiEndpoint
import app.callbacks3.ChatFacade
import app.util.Either
import app.chat.query.GroupChannelCreateParams
import java.io.File

/**
 * Channel creation request sent as multipart form data, carrying a cover file together with string
 * form fields.
 */
class CreateChannelWithCoverRequest(
    private val params: GroupChannelCreateParams,
    private val coverFile: File,
    private val user: User?
) : ApiRequest {

    private val url = ApiEndpoint.GROUPCHANNELS.publicUrl()

    /**
     * Always true, so the current user is always added to the member list when one is signed in.
     */
    private val includeCurrentUser: Boolean = true

    override fun body(): RequestBody {
        val payload = HashMap<String, String>()

        var userIds: List<String>
        // A Failure2 source holds user objects and is mapped to their ids; a null source yields an
        // empty list.
        when (val userSource = params.userSource) {
            is Either.Right -> userIds = userSource.value.map { it.userId }
            null -> userIds = emptyList()
            else -> userIds = userSource.right ?: emptyList()
        }
        // Copies the list so later changes cannot reach the list held by the params.
        userIds = userIds.toList()

        // The current user id is appended without a duplicate check, so an id already listed
        // appears twice.
        if (this.includeCurrentUser) {
            val mutable = userIds.toMutableList()
            // When nobody is signed in nothing is added, and the list may stay empty.
            ChatFacade.getCurrentUser()?.userId?.let { mutable.add(it) }
            userIds = mutable.toList()
        }

        // Unlike the user ids, operator ids stay null when no source is set, so that field is left
        // out.
        val operatorIds = when (val operatorSource = params.operatorSource) {
            is Either.Right -> operatorSource.value.map { it.userId }
            null -> null
            else -> operatorSource.right
        }?.toList()

        // Form fields only accept strings, so id lists are joined into one value.
        val joinedIds = StringUtils.join(userIds)
        val joinedOperatorIds = operatorIds?.let { ids ->
            StringUtils.join(ids)
        }

        // Falls back to a plain comma-separated list when joining yields nothing
        payload["user_ids"] = joinedIds ?: userIds.joinToString(",")

        // Every optional field is given as a string or null; null values stay out of the form.
        MapUtils.putOptional(payload, "operator_ids", joinedOperatorIds)
        MapUtils.putOptional(payload, "is_super", params.isSuper?.toString())
        MapUtils.putOptional(payload, "is_broadcast", params.isBroadcast?.toString())
        MapUtils.putOptional(payload, "is_exclusive", params.isExclusive?.toString())
        MapUtils.putOptional(payload, "is_public", params.isPublic?.toString())
        MapUtils.putOptional(payload, "is_ephemeral", params.isEphemeral?.toString())
        MapUtils.putOptional(payload, "is_distinct", params.isDistinct?.toString())
        MapUtils.putOptional(payload, "is_discoverable", params.isDiscoverable?.toString())
        MapUtils.putOptional(payload, "channel_url", params.channelUrl)
        MapUtils.putOptional(payload, "name", params.name)
        MapUtils.putOptional(payload, "data", params.data)
        MapUtils.putOptional(payload, "custom_type", params.customType)
        MapUtils.putOptional(payload, "access_code", params.accessCode)
        MapUtils.putOptional(payload, "strict", params.strict?.toString())
        MapUtils.putOptional(payload, "message_survival_seconds", params.messageSurvivalSeconds?.toString())

        // The cover file goes in the cover_file part, with the collected fields beside it.
        return coverFile.toMultipart(payload, "cover_file")
    }

    override fun headers(): Map<String, String> = emptyMap()

    override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT

    override fun userInfo(): User? = user

    override fun isBodyRequired(): Boolean = true

    override fun endpoint(): String = url

    override fun requiresAuth(): Boolean = true

    override fun requiresSession(): Boolean = true

    override fun useSsl(): Boolean = true

    override fun shouldRetry(): Boolean = true
}
