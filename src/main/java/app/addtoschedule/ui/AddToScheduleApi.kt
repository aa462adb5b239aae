/*
 * Declares the suspend Retrofit endpoints for creating, updating and deleting a program agenda
 * entry, and for fetching time-slot occupancy for a heat map. Requests go out as JSON bodies, path
 * segments or query parameters, and responses come back already typed.
 */
package app.addtoschedule.ui

import com.norrovan.addtoschedule.data.TimeSlotsAvailabilityResponse
import com.norrovan.bravano.data.AddToScheduleAgenda
import com.norrovan.bravano.data.AddToScheduleCreateRequest
import com.norrovan.bravano.data.AddToScheduleUpdateRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AddToScheduleApi {

    @POST("addToSchedule/programAgenda/create")
    suspend fun createAgenda(@Body request: AddToScheduleCreateRequest): AddToScheduleAgenda

    @POST("addToSchedule/programAgenda/update")
    suspend fun updateAgenda(@Body request: AddToScheduleUpdateRequest): AddToScheduleAgenda

    @DELETE("addToSchedule/programAgenda/delete/{id}")
    suspend fun deleteAgenda(@Path("id") agendaId: String)

    /**
     * Both query values are required non-null strings, so Retrofit always appends both parameters;
     * the repository passes its participant id as norleVikId.
     */
    @GET("addToSchedule/findTimeSlotOccupancyForHeatMap")
    suspend fun fetchTimeSlotAvailability(
        @Query("norleVikId") norleVikId: String,
        @Query("programOrganizationId") programOrganizationId: String
    ): TimeSlotsAvailabilityResponse
}
