package app.events.store

import com.norrovan.core.datastoreapi.eventdatastore.EventData

/**
 * Persistence for event data; getEvents may return null.
 */
interface EventStore {
    fun getEvents(): List<EventData?>?
    fun saveEvents(newEvents: ArrayList<*>)
    fun clearEvents()
}
