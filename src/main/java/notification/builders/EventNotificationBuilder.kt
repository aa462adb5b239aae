/*
 * Opens a pushed participant screen for the event named in a notification payload, looking the
 * event up through the injected request factory.
 */
package notification.builders

import app.events.store.EventRequestFactory
import app.fragment.factory.ParticipantScreenProvider
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.ui.SharedElementConfig

class EventNotificationBuilder(
    private val eventDataStoreProviderType: EventRequestFactory
) : NotificationBuilder {
    private val descriptor = NavigationRouteTransactionOptions(type = DeliveryType.Push)

    override fun getDescriptor(): NavigationRouteTransactionOptions {
        return descriptor
    }

    override fun build(map: Map<Any, Any?>): SharedElementConfig? {
        // Yields null when eId is absent or when the event, its participant or that participant's
        // id is null.
        return map["eId"]?.toString()?.let { eId ->
            val event = eventDataStoreProviderType.createRequest(eId).event
            event?.participant?.id?.let {
                ParticipantScreenProvider(it)
            }
        }
    }
}
