/*
 * Retrofit interface that sends a GET with the admin id as a query parameter and returns the
 * decoded activity list.
 */
package activitylisting.api

import com.norrovan.ap.activitylisting.data.ActivityResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface ActivityListingService {
    @GET("myExperience/activity/findByActivityAdminIdForReconciliation")
    suspend fun getActivitiesByAdminId(@Query("activityAdminId") activityAdminId: String
    ):List<ActivityResponse>
}
