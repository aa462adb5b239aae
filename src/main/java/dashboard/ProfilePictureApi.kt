/*
 * Declares Retrofit endpoints that upload or delete a participant's profile picture. Both are
 * suspend calls that send the SkipMeta header, pass id and uiVersion as query parameters and
 * return ImageUploadParticipantResponse. Only upload is multipart and sends an explicit
 * X-Auth-Token header.
 */
package dashboard

import com.norrovan.dashboard.data.ImageUploadParticipantResponse
import injection.FilePart
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

internal interface ProfilePictureApi {
    @Multipart
    @Headers(
        "SkipMeta: yes"
    )
    @POST("registrationParticipant/profilePicture/upload")
    suspend fun uploadProfilePicture(
        @Part("file") file: FilePart,
        @Query("id") id: String,
        @Query("uiVersion") uiVersion: Int,
        @Header("X-Auth-Token") token: String
    ): ImageUploadParticipantResponse

    @Headers(
        "SkipMeta: yes"
    )
    @POST("registrationParticipant/profilePicture/delete")
    suspend fun deleteProfilePicture(
        @Query("id") id: String,
        @Query("uiVersion") uiVersion: Int
    ): ImageUploadParticipantResponse
}
