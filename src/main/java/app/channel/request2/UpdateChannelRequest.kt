/*
 * Updates an existing group channel with a multipart PUT that carries a new cover file plus any
 * changed settings. Every setting is nullable, and body() copies only the non-null ones into a
 * string map, so omitted values are not sent at all. The map and the file are passed to
 * toMultipart with "cover_file" as the part name. The request reports ClientProfile.LONG rather
 * than the DEFAULT profile used by the other channel requests.
 */
package app.channel.request2

import java.net.URLEncoder

import app.chat.member.User
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PutRequest
import app.http.ApiEndpoint
import java.io.File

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
) : PutRequest {

    override val url: String get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    /**
     * Returned by clientProfile. No other request here uses a profile other than DEFAULT.
     */
    private val resultType: ClientProfile = ClientProfile.LONG

    override fun body(): RequestBody {
        val params = HashMap<String, String>()

        // Booleans and the survival time are sent as their toString text; for example, 3600
        // becomes "3600".
        isPublic?.toString()?.let { params["is_public"] = it }
        isDistinct?.toString()?.let { params["is_distinct"] = it }
        isDiscoverable?.toString()?.let { params["is_discoverable"] = it }
        name?.let { params["name"] = it }
        data?.let { params["data"] = it }
        customType?.let { params["custom_type"] = it }
        accessCode?.let { params["access_code"] = it }
        messageSurvivalSeconds?.toString()?.let { params["message_survival_seconds"] = it }
        // Operator ids are comma-joined, so ["x","y"] becomes "x,y". An empty list becomes an
        // empty string, which is still sent.
        operatorIds?.let { it.joinToString(",") }?.let { params["operator_ids"] = it }

        return coverFile.toMultipart(params, "cover_file")
    }

    override val headers: Map<String, String> get() = emptyMap()

    override val clientProfile: ClientProfile get() = resultType

    override val currentUser: User? get() = null

    fun isBodyRequired(): Boolean = false


    fun requiresAuth(): Boolean = true

    fun requiresSession(): Boolean = true

    fun useSsl(): Boolean = true

    fun shouldRetry(): Boolean = true
}
