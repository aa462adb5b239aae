package app.http

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

/**
 * A multipart form body of the given parts whose upload reports to [listener], under [key], the
 * bytes written so far ([bytesSent]) out of [totalBytes]; [ProgressSink] counts them.
 */
class DownloadProgressState(
    headers: List<Headers>,
    bodies: List<RequestBody>,
    val key: String,
    val listener: ProgressListener?,
) : RequestBody() {
    private val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        .apply { headers.zip(bodies).forEach { (partHeaders, body) -> addPart(partHeaders, body) } }
        .build()

    var bytesSent = 0L

    val totalBytes: Long get() = contentLength()

    override fun contentType(): MediaType = multipart.contentType()

    override fun contentLength(): Long = multipart.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val counting = ProgressSink(sink, this).buffer()
        multipart.writeTo(counting)
        counting.flush()
    }
}
