/*
 * Builds a multipart POST to the public open-channel endpoint that uploads coverFile as the
 * "cover_file" part, with the other non-null arguments as extra form fields.
 */
package app.openchannel.request

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.PostRequest
import okhttp3.RequestBody
import app.channel.request2.toMultipart as fileBody
import java.io.File

internal class CreateOpenChannelMultipart(
    val name: String?,
    val channelUrl: String?,
    val coverFile: File,
    val data: String?,
    val customType: String?,
    val operatorIds: List<String>?,
    val isEphemeral: Boolean?
) : PostRequest {

    override val url: String get() = ApiEndpoint.OPENCHANNELS.publicUrl()

    override val currentUser: User? get() = null

    override fun body(): RequestBody {
        return coverFile.fileBody(hashMapOf<String, Any?>().apply {
            // Each let adds its key only when the value is non-null, so omitted arguments never
            // appear in the form.
            name?.let { this["name"] = it }
            channelUrl?.let { this["channel_url"] = it }
            data?.let { this["data"] = it }
            customType?.let { this["custom_type"] = it }
            // Operator ids are joined with commas before being added, unlike the JSON variant which
            // passes the list directly.
            operatorIds?.joinToString(",")?.let { this["operator_ids"] = it }
            // Sent as the text "true" or "false".
            isEphemeral?.toString()?.let { this["is_ephemeral"] = it }
        }, "cover_file")
    }
}
