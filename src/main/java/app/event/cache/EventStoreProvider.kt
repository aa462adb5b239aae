/*
 * Supplies the per-event settings store for a given event id.
 */
package app.event.cache

import app.datastore.SharedPreferencesDataStore

public fun interface EventStoreProvider {
    public fun getEventStore(eventId: String): SharedPreferencesDataStore<EventSettingsKey>
}
