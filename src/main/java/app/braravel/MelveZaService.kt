/*
 * Retrofit definition of the transfer endpoints, each path relative to the client's base URL. The
 * GET methods send their arguments as query parameters. The POST methods send the map as the
 * request body, serialized by the configured converter.
 */
package app.braravel

import com.norrovan.feature.melveza.data.InitiateTransferResponse
import com.norrovan.feature.melveza.data.RegisteredWorkEmailExistResponse
import com.norrovan.feature.melveza.data.MelveZaResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps Map<Any, Any> free of wildcard types in the JVM signatures that Retrofit reads by
 * reflection.
 */
@JvmSuppressWildcards
interface MelveZaService {

    @GET("participant/registration/findRegistrationFieldsForViewType")
    suspend fun findRegistrationFields(
        @Query("registrationId") registrationId: String,
        @Query("registrationParticipantId") registrationParticipantId: String,
        @Query("viewType") viewName: String,
    ): MelveZaResponse

    @GET("participant/registration/findNonAttendeeRegistration")
    suspend fun findNonAttendeeRegistration(
        @Query("registrationId") registrationId: String,
        @Query("workEmail") workEmail: String,
    ): RegisteredWorkEmailExistResponse

    @POST("participant/registration/initiateByTicketTransfer")
    suspend fun initiateByTicketTransfer(@Body params: Map<Any, Any>): InitiateTransferResponse

    /**
     * Unlike the other three, this path sits under ticket/transfer rather than
     * participant/registration.
     */
    @POST("ticket/transfer/initiateTransferToNonAttendee")
    suspend fun initiateTransferToNonAttendee(@Body params: Map<Any, Any>): InitiateTransferResponse
}
