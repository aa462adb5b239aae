/*
 * Turns a FilePart into a mixed multipart request body holding that single part, with a random
 * UUID as the boundary.
 */
package app.network

import injection.FilePart
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Converter
import java.util.UUID

internal class MultipartBodyConverter : Converter<FilePart, RequestBody> {
    override fun convert(value: FilePart): RequestBody? {
        // The cast means only MultipartPart values convert; any other FilePart fails here.
        return MultipartBody.Builder(UUID.randomUUID().toString())
            .setType(MultipartBody.MIXED)
            .addPart((value as MultipartPart).part)
            .build()
    }
}
