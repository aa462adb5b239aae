/*
 * Finds the first event in which any program lists a participant with the given id, building each
 * event's full id list to check. Returns null if no event matches.
 */
package taltetix.lookup

import com.norrovan.core.datastoreapi.eventdatastore.EventData

class EventByParticipantFinder : EventFinder {
    override fun findEventById(id: String, allEvents: List<EventData>): EventData? =
        allEvents.find { eventData ->
            eventData.programs.flatMap { program -> program.programParticipants.map { it.id } }.contains(id)
        }
}
