/*
 * Retrofit endpoint declarations for activity selections: create and update post a request body
 * and return the activity with its selection, the participant query returns a list, and delete
 * takes the id in the path.
 */
package app.sellano

import com.norrovan.ap.data.ActivitySelectionCreateRequest
import com.norrovan.ap.data.ActivitySelectionUpdateRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SellaNoSelectionService {
    @POST("myExperience/activitySelection/request/create")
    suspend fun createSelection(@Body request: ActivitySelectionCreateRequest): ActivityResponseForSelection

    @POST("myExperience/activitySelection/request/update")
    suspend fun updateSelection(@Body request: ActivitySelectionUpdateRequest): ActivityResponseForSelection

    @GET("myExperience/activitySelection/findForParticipant")
    suspend fun findActivitiesForParticipant(
        @Query("eventParticipantId") eventParticipantId: String,
        @Query("programId") programId: String,
    ): List<ActivityResponseForSelection>

    /**
     * Retrofit URL-encodes the id into the {id} segment; the response body is not read.
     */
    @DELETE("myExperience/activitySelection/request/delete/{id}")
    suspend fun deleteSelection(@Path("id") id: String)
}
