package app.openchannel.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import apirequest.ChannelApiRequest
import com.google.android.gms.internal.measurement.b9_2
import okhttp3.RequestBody
import multipart.fileBody
import java.io.File

/**
 * Multipart update of an existing open channel that replaces its cover with an uploaded file.
 */
internal class UpdateOpenChannelMultipart(
    val channelUrl: String?,
    val name: String?,
    val coverFile: File,
    val data: String?,
    val customType: String?,
    val operatorIds: List<String>?
) : ChannelApiRequest {

    override val user: User? get() = null

    /**
     * Computed on each access from the channel URL passed to the constructor.
     */
    override val publicUrl: String
        get() = ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(a1_2.n(channelUrl))

    override fun body(): RequestBody {
        return coverFile.fileBody(hashMapOf<String, Any?>().apply {
            b9_2.v(this, "name", name)
            b9_2.v(this, "data", data)
            b9_2.v(this, "custom_type", customType)
            // Operator ids go through a1_2.o first, as in the create request.
            b9_2.v(this, "operator_ids", a1_2.o(operatorIds))
        }, "cover_file")
    }
}
