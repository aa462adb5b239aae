package chat.request

import app.chat.member.User
import app.http.ApiEndpoint
import app.http.ProgressListener
import app.message.send.ProgressListenerAdapter
import app.coroutine.buildMultipartBody
import com.sendbird.android.message.ThumbnailSize
import body.JsonBody
import network3.ClientProfile
import on.FileApiRequest
import java.io.File

/**
 * HTTP request for uploading a file to the storage.
 *
 */
class FileUploadRequest(
    override val requestId: String,
    private val file: File,
    private val thumbnailSizes: List<ThumbnailSize>?,
    private val channelUrl: String,
    progressHandler: ProgressListenerAdapter?
) : FileApiRequest {

    private val requestUrl: String = ApiEndpoint.STORAGE_FILE.publicUrl()
    /**
     * Uploads run with ClientProfile.LONG, while the message requests use DEFAULT.
     */
    private val priority: ClientProfile = ClientProfile.LONG
    private val progressHandler: ProgressListener?

    init {
        // Stored as a ProgressListener and handed to the multipart builder; it may be null.
        this.progressHandler = progressHandler
    }

    override fun getUrl(): String = requestUrl

    override fun getUser(): User? = null

    override fun getBody(): JsonBody {
        // LinkedHashMap keeps field insertion order in the multipart body. "channel_url" is the
        // only form field besides the file part named "file".
        val fields = LinkedHashMap<String, String?>().apply {
            put("channel_url", channelUrl)
        }
        return file.buildMultipartBody("file", fields, requestId, thumbnailSizes, progressHandler)
    }

    override fun getQueryParams() = emptyMap<String, String>()

    // It doesn't need to have Api token.
    override fun isAuthorized(): Boolean = false

    override fun isSessionRequired(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun isJsonBody(): Boolean = true

    override fun isCacheable(): Boolean = true

    override fun getPriority(): ClientProfile = priority
}
