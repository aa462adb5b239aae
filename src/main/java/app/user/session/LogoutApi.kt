/*
 * Declares a Retrofit form-encoded POST to "logout" that carries the auth token and device
 * headers. The device type is sent both as a header and as a form field.
 */
package app.user.session

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface LogoutApi {
    @Headers("SkipMeta: yes")
    @POST("logout")
    @FormUrlEncoded
    suspend fun logout(@Header("X-Auth-Token") token : String,
               @Header("Device-Type") deviceType : String,
               @Header("Device-Token") deviceTokenHeader : String,
               @Field("Device-Type") deviceType2 : String)
}
