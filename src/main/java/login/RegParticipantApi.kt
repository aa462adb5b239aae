package login

import com.norrovan.core.classes.RegParticipant
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * API for fetching registration participant data.
 */
interface RegParticipantApi {

    /**
     * Suspend variant of the basic detail request.
     *
     * @param id the registration participant identifier
     */
    @GET("registrationParticipant/basicDetail/{id}")
    suspend fun getBasicDetail(
        @Path("id")
        id: String
    ): RegParticipant

    /**
     * Non-suspending variant of the basic detail request.
     *
     * @param id the registration participant identifier
     */
    @GET("registrationParticipant/basicDetail/{id}")
    fun getBasicDetailCall(
        @Path("id")
        id: String
    ): Observable<RegParticipant>
}
