/*
 * Read, save and clear access to a stored list of event data.
 */
package app.events.store

import com.norrovan.core.datastoreapi.eventdatastore.EventData

interface EventStore {
    val events: List<EventData>
    fun saveEvents(eventData: ArrayList<EventData>)
    fun clearEvents()
}
