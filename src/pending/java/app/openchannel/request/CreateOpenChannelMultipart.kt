package app.openchannel.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import apirequest.ApiRequest
import com.google.android.gms.internal.measurement.b9_2
import okhttp3.RequestBody
import multipart.fileBody
import java.io.File

/**
 * Multipart request that creates an open channel with an uploaded cover file instead of a cover
 * URL.
 */
internal class CreateOpenChannelMultipart(
    val name: String?,
    val channelUrl: String?,
    val coverFile: File,
    val data: String?,
    val customType: String?,
    val operatorIds: List<String>?,
    val isEphemeral: Boolean?
) : ApiRequest {

    override val publicUrl: String = ApiEndpoint.OPENCHANNELS.publicUrl()

    override val user: User? get() = null

    override fun body(): RequestBody {
        // The cover file is sent under the "cover_file" part, alongside the other fields.
        return coverFile.fileBody(hashMapOf<String, Any?>().apply {
            b9_2.v(this, "name", name)
            b9_2.v(this, "channel_url", channelUrl)
            b9_2.v(this, "data", data)
            b9_2.v(this, "custom_type", customType)
            // Operator ids go through a1_2.o before being added, unlike the JSON variant which
            // passes the list directly.
            b9_2.v(this, "operator_ids", a1_2.o(operatorIds))
            // The flag is sent as text, so null stays null rather than "false".
            b9_2.v(this, "is_ephemeral", isEphemeral?.toString())
        }, "cover_file")
    }
}
