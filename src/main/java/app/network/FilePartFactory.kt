/*
 * Wraps a file on disk into a multipart form-data part named file, carrying the file's own name
 * and the given MIME type, and returns it as a MultipartPart.
 */
package app.network

import injection.AuthServiceFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class FilePartFactory : AuthServiceFactory {
    override fun createRequest(path: String, mimeType: String): MultipartPart {
        val file = File(path)
        // A MIME type that cannot be parsed gives a null media type rather than an exception.
        val type = mimeType.toMediaTypeOrNull()
        val fileBody = file.asRequestBody(type)
        val multipartBody = MultipartBody.Part.createFormData(name = "file", filename =  file.name, body = fileBody)
        return MultipartPart(multipartBody)
    }
}
