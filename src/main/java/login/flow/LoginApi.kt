/*
 * Declares the Retrofit endpoints for logging in with a form-encoded POST and for asking for a
 * password reset through query parameters, both returned as RxJava Observables.
 */
package login.flow

import app.event.model.HttpResponse
import com.norrovan.core.classes.LoginParticipantData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

	@FormUrlEncoded
	@POST("login")
	fun login(@Field(value = "username") username: String,
			  @Field(value = "password") password: String,
			  @Field(value = "regId") regdId: String): Observable<HttpResponse<LoginParticipantData>>

	/**
	 * The reset call yields Unit, so callers learn only whether it succeeded or failed, not any
	 * response body.
	 */
	@GET("public/participant/forgotPassword")
	fun forgotPassword(@Query("workEmail") workEmail: String,
					   @Query("registrationId") registrationId: String): Observable<Unit>
}
