/*
 * Defines the single concrete key type that pairs a session key with its data-store scope.
 */
package app.datastore

import app.session.SessionKey

sealed class AppDataStoreKey : DataStoreKey {

    data class AppDataStoreKeyImpl(
        override val preferenceKey: SessionKey,
        override val scope: DataStoreScope
    ) : AppDataStoreKey()

}
