/*
 * Describes a GET of the notification settings endpoint's public URL, marked as authenticated,
 * secure and cacheable.
 */
package app.notification

import app.http.ApiEndpoint
import app.request.GetRequest

internal class NotificationSettingsRequest() : GetRequest {
    override val url: String = ApiEndpoint.NOTIFICATIONS_SETTINGS.publicUrl()

    override val requiresAuth: Boolean = true

    override val isSecure: Boolean = true

    override val isCacheable: Boolean = true

}
