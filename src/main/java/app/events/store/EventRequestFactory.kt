/*
 * Builds the EventSettings for the given event id.
 */
package app.events.store

import app.event.cache.EventSettings

interface EventRequestFactory {
    fun createRequest(eventId: String): EventSettings
}
