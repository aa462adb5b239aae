/*
 * Declares a Retrofit endpoint that fetches a notification template by id, sending the id as the
 * "id" query parameter.
 */
package app.notification2

import com.norrovan.notifications.notificationdetails.data.NotificationDetailsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationApiService {
    @GET("adminNotificationTemplate/findById")
    suspend fun findNotificationTemplateById(@Query("id") id: String): NotificationDetailsResponse
}
