package app.channel.request2

import androidx.fragment.app.StringUtils
import com.google.android.gms.internal.measurement.MapUtils
import app.chat.member.User
import ev.toMultipart
import okhttp3.RequestBody
import network3.ClientProfile
import on.ChannelApiRequest
import app.http.ApiEndpoint
import java.io.File

/**
 * Updates a channel's settings as multipart form data, always including a cover file.
 */
class UpdateChannelRequest(
    private val channelUrl: String,
    private val isPublic: Boolean?,
    private val isDistinct: Boolean?,
    private val isDiscoverable: Boolean?,
    private val name: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val accessCode: String?,
    private val messageSurvivalSeconds: Int?,
    private val operatorIds: List<String>?
) : ChannelApiRequest {

    private val url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(StringUtils.urlEncode(channelUrl))

    /**
     * Unlike the other requests here, this one uses the LONG client profile.
     */
    private val resultType: ClientProfile = ClientProfile.LONG

    override fun body(): RequestBody {
        val params = HashMap<String, String>()

        // Only non-null fields are sent, so a null parameter leaves that setting as it was.
        MapUtils.putOptional(params, "is_public", isPublic?.toString())
        MapUtils.putOptional(params, "is_distinct", isDistinct?.toString())
        MapUtils.putOptional(params, "is_discoverable", isDiscoverable?.toString())
        MapUtils.putOptional(params, "name", name)
        MapUtils.putOptional(params, "data", data)
        MapUtils.putOptional(params, "custom_type", customType)
        MapUtils.putOptional(params, "access_code", accessCode)
        MapUtils.putOptional(params, "message_survival_seconds", messageSurvivalSeconds?.toString())
        // Operator ids are joined into one string because form fields only accept strings.
        MapUtils.putOptional(params, "operator_ids", operatorIds?.let { StringUtils.join(it) })

        // The cover file goes in the cover_file part, with the fields beside it.
        return coverFile.toMultipart(params, "cover_file")
    }

    override fun headers(): Map<String, String> = emptyMap()

    override fun clientProfile(): ClientProfile = resultType

    override fun userInfo(): User? = null

    override fun isBodyRequired(): Boolean = false

    override fun endpoint(): String = url

    override fun requiresAuth(): Boolean = true

    override fun requiresSession(): Boolean = true

    override fun useSsl(): Boolean = true

    override fun shouldRetry(): Boolean = true
}
