/*
 * Implements the data store on one Android SharedPreferences file, turning each typed key into a
 * stored name through an injected map of key providers. Every read, write and removal goes through
 * toPreferenceName, so a key missing from that map fails with IllegalArgumentException and never
 * touches storage. Writes use apply, which updates memory at once and saves to disk in the
 * background. An Rx wrapper over the same preferences lets observers see these writes, and
 * deleteAll also removes the backing XML file.
 */
package app.datastore

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.session.SessionKey
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import javax.inject.Provider
import java.io.File

@SuppressLint("UseKtx")
class SharedPreferencesDataStore<Key : DetailsData>(
    private val prefName: String,
    private val context: Context,
    private val preferences: SharedPreferences,
    private val scopedKeysMap: kotlin.collections.Map<Key, @JvmSuppressWildcards Provider<out DataStoreKey>>
) : DataStore<Key> {

    /**
     * Wraps the same SharedPreferences instance, so values written by the put methods reach
     * observeString subscribers.
     */
    private val rxPreferences = RxSharedPreferences.create(preferences)

    override fun getString(key: DetailsData): String? = preferences
        .getString(toPreferenceName(key as Key), null)

    override fun contains(key: SessionKey): Boolean = preferences
        .contains(toPreferenceName(key as Key))

    override fun getBoolean(key: DetailsData): Boolean = preferences
        .getBoolean(toPreferenceName(key as Key), false)

    override fun clear() {
        preferences.edit()
            .clear()
            .apply()
    }

    override fun putString(key: @UnsafeVariance Key, value: String) = preferences.edit()
        .putString(toPreferenceName(key), value)
        .apply()

    override fun putBoolean(key: @UnsafeVariance Key, value: Boolean) = preferences.edit()
        .putBoolean(toPreferenceName(key), value)
        .apply()

    override fun observeString(key: SessionKey): Observable<String> =
        rxPreferences.getString(toPreferenceName(key as Key)).asObservable()


    override fun putLong(key: SessionKey, value: Long) {
        preferences.edit().also {
            it.putLong(toPreferenceName(key as Key), value)
        }.apply()
    }


    /**
     * Calls every provider in the map to read its scope, and removes each matching key in its own
     * edit; for example, two matching keys give two separate apply calls.
     */
    override fun removeAllForScope(scope: DataStoreScope) {
        scopedKeysMap.entries.forEach {
            if (it.value.get().scope == scope) {
                val key = it.key
                remove(key)
            }

        }
    }

    override fun remove(key: Key) = preferences.edit()
        .remove(toPreferenceName(key))
        .apply()

    override fun getLong(key: SessionKey, defaultValue: Long): Long {
        return preferences.getLong(toPreferenceName(key as Key), defaultValue)
    }

    /**
     * Finds the provider for the key, builds its DataStoreKey and returns the key string of that
     * key's preference key.
     */
    fun toPreferenceName(key: Key): String =
        (scopedKeysMap[key]
            ?: throw IllegalArgumentException("Preference key not found in the map of defined keys."))
            .get().preferenceKey.key

    fun deleteAll() {
        // Clear all preferences
        preferences.edit().clear().apply()

        try {
            // Get the parent directory safely
            val parentDir = context.filesDir.parent
            if (parentDir != null) {
                // Construct the file path
                val prefFilePath = "$parentDir/shared_prefs/${prefName}.xml"
                val prefFile = File(prefFilePath)

                // Check if the file exists and delete it
                if (prefFile.exists()) {
                    prefFile.delete()
                }
            }
        } catch (e: Exception) {

        }
    }

}
