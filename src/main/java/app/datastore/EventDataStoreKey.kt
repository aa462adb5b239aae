/*
 * Defines the concrete key type that pairs an event settings key with its data-store scope.
 */
package app.datastore

import app.event.cache.EventSettingsKey

sealed class EventDataStoreKey : DataStoreKey {
    data class EventDataStoreKeyImpl(
        override val preferenceKey: EventSettingsKey,
        override val scope: DataStoreScope
    ) : EventDataStoreKey()

}
