/*
 * Uploads a local file to the storage endpoint as multipart form data, with the channel URL as a
 * form field next to the file part. The parts are wrapped in a body that tracks the upload under
 * requestId. The request runs under the LONG client profile.
 */
package chat.request

import app.chat.member.User
import app.http.ApiEndpoint
import app.http.DownloadProgressState
import app.http.ProgressListener
import app.channel.request2.toMultipart
import com.sendbird.android.message.ThumbnailSize
import okhttp3.MultipartBody
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PostRequest
import java.io.File

/**
 * HTTP request for uploading a file to the storage.
 *
 */
class FileUploadRequest(
    val requestId: String,
    private val file: File,
    private val thumbnailSizes: List<ThumbnailSize>?,
    private val channelUrl: String,
    progressHandler: ProgressListener?
) : PostRequest {

    private val requestUrl: String = ApiEndpoint.STORAGE_FILE.publicUrl()
    /**
     * clientProfile returns this value, so uploads use LONG while every other request shown here
     * uses DEFAULT.
     */
    private val priority: ClientProfile = ClientProfile.LONG
    private val progressHandler: ProgressListener?

    init {
        this.progressHandler = progressHandler
    }

    override val url: String get() = requestUrl

    override val currentUser: User? get() = null

    override fun body(): RequestBody {
        // A LinkedHashMap keeps the fields in insertion order, and here it holds only channel_url.
        val fields = LinkedHashMap<String, String?>().apply {
            put("channel_url", channelUrl)
        }
        // The parts go into a body that reports the upload's progress under requestId.
        val parts = (file.toMultipart(fields, "file") as MultipartBody).parts
        // Headers and bodies are split into two parallel lists in the same part order. The !!
        // throws if any part has no headers, and the cast above throws if toMultipart returns
        // something other than a MultipartBody.
        return DownloadProgressState(parts.map { it.headers!! }, parts.map { it.body }, requestId, progressHandler)
    }

    fun getQueryParams() = emptyMap<String, String>()

    // It doesn't need to have Api token.
    fun isAuthorized(): Boolean = false

    fun isSessionRequired(): Boolean = true

    fun isRetryable(): Boolean = true

    fun isJsonBody(): Boolean = true

    fun isCacheable(): Boolean = true

    override val clientProfile: ClientProfile get() = priority
}
