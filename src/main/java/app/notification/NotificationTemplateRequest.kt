package app.notification

import java.net.URLEncoder
import app.http.ApiEndpoint
import app.request.GetRequest

/**
 * The template id is URL-encoded before it fills the URL's format slot.
 */
internal class NotificationTemplateRequest(templateId: String) : GetRequest {
    override val url: String = ApiEndpoint.NOTIFICATIONS_TEMPLATES_TEMPLATEID.publicUrl().format(
        URLEncoder.encode(templateId, "UTF-8")
    )

    override val requiresAuth: Boolean = true

    override val isSecure: Boolean = true

    override val isCacheable: Boolean = true

}
