/*
 * Finds the first event whose participant id equals the given id, or returns null when none
 * matches.
 */
package taltetix.lookup

import com.norrovan.core.datastoreapi.eventdatastore.EventData

class EventByIdFinder: EventFinder {
    override fun findEventById(id: String, allEvents: List<EventData>): EventData? = allEvents.find { it.participant.id == id }
}
