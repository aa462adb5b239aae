/*
 * Retrofit declaration of one suspending GET that loads a participant's basic detail by its id.
 */
package app.launch

import com.norrovan.core.classes.RegParticipant
import retrofit2.http.GET
import retrofit2.http.Path

interface RegistrationApi {
    @GET("registrationParticipant/basicDetail/{id}")
    suspend fun fetchBasicDetail(@Path("id") id: String): RegParticipant
}
