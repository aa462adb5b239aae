/*
 * Implements ActivityListingDataSource by getting the service from its suspend provider on every
 * call and passing the admin id straight to it.
 */
package activitylisting.api

import injection.SuspendProvider

class ActivityListingRepo (
    private val activityListingServiceProvider: SuspendProvider<ActivityListingService>,
    ) : ActivityListingDataSource {
        override suspend fun fetchAllActivities(activityAdminId: String) = activityListingServiceProvider.get().getActivitiesByAdminId(activityAdminId)
}
