/*
 * Retrofit suspend endpoints: three GET lookups built from query parameters and one POST that
 * sends a request body and decodes a NordaRixResponse.
 */
package app.exhibitor

import app.event.model.AgendaSource
import com.norrovan.bravano.data.AddToScheduleListResponse
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixRequest
import com.norrovan.bravano.data.ExhibitorSelectionsList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ExhibitorScheduleApi {

    @GET("selection/findInboundSelectionListForAddToSchedule")
    suspend fun findInboundSelectionList(
        @Query("norleVikId") identifier: String,
    ): ExhibitorSelectionsList

    @GET("addToSchedule/findProgramAgendaList")
    suspend fun findProgramAgendaList(
        @Query("norleVikId") norleVikId: String
    ): AddToScheduleListResponse

    @GET("exhibitor/findExhibitorConfiguration")
    suspend fun findExhibitorConfiguration(
        @Query("actorId") eventParticipantId: String,
        @Query("programId") programId: String,
        @Query("actorEntityType") actorEntityType: AgendaSource,
    ): NordaRixConfiguration

    @POST("exhibitor/findNordaRix")
    suspend fun findNordaRix(
        @Body request: NordaRixRequest
    ): NordaRixResponse
}
