/*
 * Builds a cacheable, authenticated GET for the notification templates list from the query params
 * and an optional paging token. Both parameter maps are rebuilt on each access, so they reflect
 * the current options and token.
 */
package app.notification

import app.chat.query.MemberQueryParams
import app.http.ApiEndpoint
import app.request.GetRequest

internal class NotificationTemplatesRequest(val token: String?, val options: MemberQueryParams) :
    GetRequest {
    override val url: String = ApiEndpoint.NOTIFICATIONS_TEMPLATES.publicUrl()

    override val listParams: Map<String, Collection<String>>
        get() = mutableMapOf<String, Collection<String>>().apply {
            // The keys filter is added only for a non-null, non-empty list; an empty list sends no
            // keys entry at all.
            if (options.userIds?.isNotEmpty() == true) {
                put("keys", options.userIds!!)
            }
        }

    override val requiresAuth: Boolean = true

    override val isSecure: Boolean = true

    override val params: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("limit", "${options.limit}")
            put("reverse", "${options.reverse}")
            put("show_ui_template", "true")
            put("show_color_variables", "true")
            put("order", "updated_at")
            // A null or empty token adds no token entry.
            if (!token.isNullOrEmpty()) {
                put("token", token)
            }
        }

    override val isCacheable: Boolean = true

}
