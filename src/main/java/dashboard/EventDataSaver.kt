package dashboard

import app.events.store.EventStore
import com.norrovan.core.datastoreapi.eventdatastore.EventData
import com.norrovan.dashboard.data.DashboardApiResponse

/**
 * A dashboard post-processor: keeps each event of a fetched dashboard (its config, my
 * participation and my programs) in the event store, where the meeting screens read them.
 */
class EventDataSaver(private val eventStore: EventStore) : (DashboardApiResponse) -> Unit {
    override fun invoke(response: DashboardApiResponse) {
        eventStore.saveEvents(response.events.mapTo(ArrayList()) { event ->
            EventData(event.config, event.eventParticipant.eventParticipant, event.programs.map { it.programData })
        })
    }
}
