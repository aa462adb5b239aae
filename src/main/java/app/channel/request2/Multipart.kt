/*
 * Builds a multipart form body from text fields followed by one file part.
 */
package app.channel.request2

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Form fields first, then this file in the part named [fileField]. */
fun File.toMultipart(fields: Map<String, Any?>, fileField: String): RequestBody =
    MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        // Null fields are skipped; the others are sent as their toString text.
        fields.forEach { (key, value) -> if (value != null) addFormDataPart(key, value.toString()) }
        // The file name is sent as the part's filename, always with type application/octet-stream.
        addFormDataPart(fileField, name, asRequestBody("application/octet-stream".toMediaType()))
    }.build()
