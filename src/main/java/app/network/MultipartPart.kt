/*
 * Holds an OkHttp multipart part behind the FilePart interface; only code in this module can
 * construct one.
 */
package app.network

import injection.FilePart
import okhttp3.MultipartBody

data class MultipartPart internal constructor(
    val part: MultipartBody.Part
) : FilePart {
    override fun toString(): String = "PradarshanPartInternal(part=$part)"
}
