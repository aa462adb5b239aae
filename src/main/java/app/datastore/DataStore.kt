/*
 * Contract for a key-addressed preference store: reading and writing strings, booleans and longs,
 * observing string changes, and removing by key, by scope or everything.
 */
package app.datastore

import app.session.SessionKey
import io.reactivex.Observable

interface DataStore<Key : DetailsData> {
    fun getString(key: DetailsData): String?
    fun contains(key: SessionKey): Boolean
    fun getBoolean(key: DetailsData): Boolean
    fun clear()
    fun putString(key: @UnsafeVariance Key, value: String)
    fun putBoolean(key: @UnsafeVariance Key, value: Boolean)

    fun observeString(key: SessionKey): Observable<String>

    fun putLong(key: SessionKey, value: Long)

    fun removeAllForScope(scope: DataStoreScope)

    fun remove(key: Key)
    fun getLong(key: SessionKey, defaultValue: Long): Long
}
