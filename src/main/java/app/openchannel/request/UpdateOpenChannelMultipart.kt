/*
 * Builds a multipart PUT that uploads a new cover file as "cover_file" to one open channel's
 * public endpoint, together with whichever of name, data, custom type and operator ids are
 * non-null.
 */
package app.openchannel.request

import java.net.URLEncoder

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.PutRequest
import okhttp3.RequestBody
import app.channel.request2.toMultipart as fileBody
import java.io.File

internal class UpdateOpenChannelMultipart(
    val channelUrl: String?,
    val name: String?,
    val coverFile: File,
    val data: String?,
    val customType: String?,
    val operatorIds: List<String>?
) : PutRequest {

    override val currentUser: User? get() = null

    /**
     * This is a getter, so the channel URL is encoded again on every access, unlike the JSON
     * update, which fixes it at construction.
     */
    override val url: String
        get() = ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    override fun body(): RequestBody {
        return coverFile.fileBody(hashMapOf<String, Any?>().apply {
            name?.let { this["name"] = it }
            data?.let { this["data"] = it }
            customType?.let { this["custom_type"] = it }
            // Operator ids are joined with commas first, as in the create request.
            operatorIds?.joinToString(",")?.let { this["operator_ids"] = it }
        }, "cover_file")
    }
}
