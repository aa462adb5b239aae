package app.datastore

import app.event.cache.EventSettingsKey as EventKey

sealed class EventDataStoreKey : DataStoreKey {
    /**
     * Ties an event key to the scope it is cleared with.
     */
    data class EventDataStoreKeyImpl(
        override val preferenceKey: EventKey,
        override val scope: DataStoreScope
    ) : EventDataStoreKey()

}
