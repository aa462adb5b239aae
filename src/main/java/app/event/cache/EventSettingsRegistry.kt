/*
 * Tracks which events are stored, keeping their ids as a JSON list in the app-wide session store
 * and one EventSettings per id in memory. clearEvents wipes each event's store and the id list,
 * saveEvents replaces the stored set, and load only empties the in-memory cache so EventSettings
 * are rebuilt from storage.
 */
package app.event.cache

import app.datastore.DataStore
import app.events.store.EventRequestFactory
import app.events.store.EventStore
import app.content.Loader
import app.session.PreferenceProvider
import app.session.SessionKey
import com.norrovan.core.datastoreapi.eventdatastore.EventData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.ConcurrentHashMap

internal class EventSettingsRegistry(
    appPreferenceProvider: PreferenceProvider,
    private val eventPreferenceProvider: EventStoreProvider,
    private val moshiProvider: javax.inject.Provider<Moshi>
) : EventRequestFactory, Loader, EventStore {

    /**
     * Filled by createRequest; entries are dropped by clearEvents, saveEvents and load.
     */
    private val eventSettingsById = ConcurrentHashMap<String, EventSettings>()

    private val appStore: DataStore<SessionKey> = appPreferenceProvider.openPreferences()
    private val eventIdsAdapter: JsonAdapter<List<String>> = moshiProvider.get().adapter(
        Types.newParameterizedType(List::class.java, String::class.java)
    )

    override fun clearEvents() {
        val keys = eventIds
        for (key in keys) {
            eventSettingsById.remove(key)
            eventPreferenceProvider.getEventStore(key).deleteAll()
        }
        // AllEventIds is removed last because the ids to delete come from it.
        appStore.remove(SessionKey.AllEventIds)
    }

    override fun saveEvents(eventData: ArrayList<EventData>) {
        val allEvents = eventIds
        val events = eventData.map { it.config.id }.toHashSet()

        // Stored ids absent from the new batch lose their cache entry and stored data; e.g. stored
        // [a, b, c] with new [b, d] wipes a and c, and an empty batch wipes every stored event.
        val toRemove = if (events.isEmpty()) allEvents.toList() else allEvents.filterNot(events::contains)
        for (k in toRemove) {
            eventSettingsById.remove(k)
            eventPreferenceProvider.getEventStore(k).deleteAll()
        }
        // Writes each event's JSON, id, config and participant into its own store; a duplicate id
        // is written twice, the later item winning.
        val allEventIds = eventData.mapTo(ArrayList(), { eventDataItem: EventData ->
            val eventId = eventDataItem.config.id
            val eventRequest = createRequest(eventId)
            eventRequest.apply {
                store.putString(EventSettingsKey.EventData, dataAdapter.toJson(eventDataItem))
                store.putString(EventSettingsKey.EventId, eventDataItem.config.id)
                store.putString(EventSettingsKey.EventConfig, configAdapter.toJson(eventDataItem.config))
                store.putString(EventSettingsKey.EventParticipant, participantAdapter.toJson(eventDataItem.participant))
            }
            eventId
        })

        // Saved last, after every event store has been written.
        appStore.putString(SessionKey.AllEventIds, eventIdsAdapter.toJson(allEventIds.toList()))
    }

    override fun createRequest(forEventId: String): EventSettings {
        var eventSettings = eventSettingsById[forEventId]
        if (eventSettings == null) {
            eventSettings = EventSettings(
                eventId = forEventId,
                preferenceProvider = eventPreferenceProvider,
                moshiProvider = moshiProvider
            )
            eventSettingsById[forEventId] = eventSettings
        }
        return eventSettings
    }

    override val events: List<EventData>
        get() = eventIds.map { eventId ->
            this.createRequest(eventId).event
                ?: throw RuntimeException("Could not load event config for eventId $eventId")
        }

    val eventIds: List<String>
        get() {
            // A missing or empty string, or JSON that decodes to null, yields an empty list.
            return appStore.getString(SessionKey.AllEventIds)
                ?.takeIf(String::isNotEmpty)
                ?.let(eventIdsAdapter::fromJson) ?: emptyList()
        }

    override fun cancel() = Unit

    override suspend fun load() {
        eventSettingsById.clear()
    }
}
