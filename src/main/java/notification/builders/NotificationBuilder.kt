/*
 * Contract for turning a notification payload into a navigation target and its delivery options.
 */
package notification.builders

import app.navigation.NavigationRouteTransactionOptions
import app.ui.SharedElementConfig

interface NotificationBuilder {
    fun getDescriptor(): NavigationRouteTransactionOptions

    fun build(map: Map<Any, Any?>): SharedElementConfig?
}
