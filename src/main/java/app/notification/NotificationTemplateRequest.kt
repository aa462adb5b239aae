package app.notification

import java.net.URLEncoder
import app.http.ApiEndpoint
import app.request.HttpRequest

/**
 * The template id is passed through a1_2.n before it fills the URL's format slot.
 */
internal class NotificationTemplateRequest(templateId: String) : HttpRequest {
    override val url: String = ApiEndpoint.NOTIFICATIONS_TEMPLATES_TEMPLATEID.publicUrl().format(
        URLEncoder.encode(templateId, "UTF-8")
    )

    override val requiresAuth: Boolean = true

    override val isSecure: Boolean = true

    override val isCacheable: Boolean = true

}
