/*
 * Maps a notification payload carrying an id into a presented report screen that holds a ticket
 * section.
 */
package notification.builders

import app.fragment.factory.ReportRouter
import app.fragment.factory.TicketScreen
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.navigation.SectionParcel
import app.ui.SharedElementConfig

class ContentNotificationBuilder : NotificationBuilder {
    private val descriptor = NavigationRouteTransactionOptions(type = DeliveryType.Present)

    override fun getDescriptor(): NavigationRouteTransactionOptions {
        return descriptor
    }

    override fun build(map: Map<Any, Any?>): SharedElementConfig? {
        // Only the id key decides; a missing title or body still builds a screen, since toString()
        // on a null value gives the text "null".
        return if (map.containsKey("id")) {
            val id = map["id"].toString()
            val title = map["title"].toString()
            val body = map["body"].toString()
            ReportRouter(
                TicketScreen(SectionParcel(id, title, body))
            )
        } else {
            null
        }
    }
}
