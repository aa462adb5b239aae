/*
 * Turns a notification payload holding a channel URL and a title into a pushed channel sheet.
 */
package notification.builders

import app.followup.ChannelSheet
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.ui.SharedElementConfig

class ChannelNotificationBuilder : NotificationBuilder {
    private val descriptor = NavigationRouteTransactionOptions(type = DeliveryType.Push)

    override fun getDescriptor(): NavigationRouteTransactionOptions {
        return descriptor
    }

    override fun build(map: Map<Any, Any?>): SharedElementConfig? {
        val channelUrl = map["channelUrl"]?.toString()
        val title = map["title"]?.toString()
        // Both values must be non-empty: a payload with channelUrl set but title missing or ""
        // yields null, so no screen is opened.
        return if (channelUrl.isNullOrEmpty() || title.isNullOrEmpty()) {
            null
        } else {
            ChannelSheet(channelUrl, title, false)
        }
    }
}
