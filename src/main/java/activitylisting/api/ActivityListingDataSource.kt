package activitylisting.api

import com.norrovan.ap.activitylisting.data.ActivityResponse

/** Where an activity admin's activities come from. */
interface ActivityListingDataSource {
    suspend fun fetchAllActivities(activityAdminId: String): List<ActivityResponse>
}
