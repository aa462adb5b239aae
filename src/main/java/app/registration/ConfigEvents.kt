/*
 * Holds one shared EventBus on which ConfigRepo posts each fetched app config.
 */
package app.registration

import app.event.model.ConfigEvent
import events.EventBus

object ConfigEvents {
    val events = EventBus<ConfigEvent>()
}
