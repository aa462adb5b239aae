package app.notification

import java.net.URLEncoder
import app.http.ApiEndpoint
import app.request.HttpRequest

/**
 * The template id is URL-encoded before it fills the URL's format slot.
 */
internal class NotificationTemplateRequest(templateId: String) : HttpRequest {
    override val url: String = ApiEndpoint.NOTIFICATIONS_TEMPLATES_TEMPLATEID.publicUrl().format(
        URLEncoder.encode(templateId, "UTF-8")
    )

    override val requiresAuth: Boolean = true

    override val isSecure: Boolean = true

    override val isCacheable: Boolean = true

}
