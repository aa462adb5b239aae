/*
 * Opens an encrypted key-value store per event: the event id names its own
 * EncryptedSharedPreferences file, which is wrapped in a SharedPreferencesDataStore keyed by
 * EventSettingsKey.
 */
package app.event.cache

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.datastore.EventDataStoreKey
import app.datastore.SharedPreferencesDataStore

public class EncryptedEventStoreProvider internal constructor(
    private val appContext: Context,
    private val keysMap: Map<EventSettingsKey, @JvmSuppressWildcards javax.inject.Provider<EventDataStoreKey>>
) : EventStoreProvider {

    /**
     * Read once per provider; getOrCreate creates the AES256-GCM master key in the Android
     * Keystore if missing and returns its alias.
     */
    private val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    override fun getEventStore(eventId: String): SharedPreferencesDataStore<EventSettingsKey> {
        val eventTenancyEncryptingKeysetName = eventId
        val eventTenancyEncryptingKeysetMasterKey =
            masterKeyAlias
        val appContext = this.appContext
        // Deterministic AES256-SIV for key names lets the same key find the same entry; values use
        // AES256-GCM.
        val encryptedPreferences = EncryptedSharedPreferences.create(
            eventTenancyEncryptingKeysetName,
            eventTenancyEncryptingKeysetMasterKey,
            appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return SharedPreferencesDataStore(
            eventTenancyEncryptingKeysetName,
            appContext,
            encryptedPreferences,
            keysMap
        )
    }
}
