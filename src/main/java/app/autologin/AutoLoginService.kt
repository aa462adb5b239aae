/*
 * Declares a Retrofit endpoint that posts a form-encoded username to login and returns a wrapped
 * participant login result.
 */
package app.autologin

import app.event.model.HttpResponse
import com.norrovan.core.classes.LoginParticipantData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AutoLoginService {
    @FormUrlEncoded
    @POST("login")
    suspend fun login(@Field("username") username: String): HttpResponse<LoginParticipantData>
}
