/*
 * Retrofit service with one multipart POST to resourceAsset/create, resolved against the client's
 * base URL, that sends a file and its asset metadata as parts named "file" and "fieldAsset".
 */
package welvira

import com.norrovan.formbuilder.welvira.data.AssetUploadRequest
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import injection.FilePart
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface WelviRaApi {

    @POST("resourceAsset/create")
    @Multipart
    suspend fun uploadResourceAsset(
        @Part("file")file: FilePart,
        @Part("fieldAsset")fieldAsset: AssetUploadRequest
    ): AssetUploadResponse

}
