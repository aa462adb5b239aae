/*
 * Functional interface for finding an event by an id within a supplied list.
 */
package taltetix.lookup

import com.norrovan.core.datastoreapi.eventdatastore.EventData

fun interface EventFinder {
    fun findEventById(id: String, allEvents: List<EventData>): EventData?
}
