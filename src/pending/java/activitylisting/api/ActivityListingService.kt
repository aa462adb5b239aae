package activitylisting.api

import com.norrovan.ap.activitylisting.data.ActivityResponse

import qw.f_2
import qw.t_2

interface ActivityListingService {
    /**
     * Fetches every activity for one admin id, sent as a query parameter.
     */
    @f_2("myExperience/activity/findByActivityAdminIdForReconciliation")
    suspend fun getActivitiesByAdminId(@t_2("activityAdminId") activityAdminId: String
    ):List<ActivityResponse>
}
