/*
 * Fetches notification details by resolving the API service from a suspend provider on every call
 * and handing the id lookup to that service.
 */
package app.notification2

import com.norrovan.notifications.notificationdetails.data.NotificationDetailsResponse
import injection.SuspendProvider

class NotificationRepo(
    private val notificationApiServiceProvider: SuspendProvider<NotificationApiService>,
) {

    suspend fun getNotificationDetails(id: String): NotificationDetailsResponse {
        return notificationApiServiceProvider.get().findNotificationTemplateById(id)
    }
}
