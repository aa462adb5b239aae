package app.notification

import androidx.fragment.app.a1_2
import app.http.ApiEndpoint
import network3.HttpRequest

/**
 * The template id is passed through a1_2.n before it fills the URL's format slot.
 */
internal class NotificationTemplateRequest(templateId: String) : HttpRequest {
    override val url: String = ApiEndpoint.NOTIFICATIONS_TEMPLATES_TEMPLATEID.publicUrl().format(
        a1_2.n(templateId)
    )

    override val requiresAuth: Boolean = true

    override val isSecure: Boolean = true

    override val isCacheable: Boolean = true

}
