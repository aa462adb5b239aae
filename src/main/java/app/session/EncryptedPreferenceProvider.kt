/*
 * Builds the session DataStore on top of an encrypted preferences file. A keystore master key
 * alias is resolved once, and each openPreferences call creates a new encrypted preferences
 * instance. That instance is then wrapped together with the SessionKey-to-store-key mapping.
 */
package app.session

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.datastore.AppDataStoreKey
import app.datastore.SharedPreferencesDataStore
import javax.inject.Provider

/**
 * Opens the session store on top of [EncryptedSharedPreferences]. The master key
 * alias is created once, when the provider is constructed.
 */
class EncryptedPreferenceProvider(
    private val context: Context,
    private val keysMap: Map<SessionKey, @JvmSuppressWildcards Provider<AppDataStoreKey>>,
) : PreferenceProvider {

    private val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    override fun openPreferences(): SharedPreferencesDataStore<SessionKey> {
        // Key names use deterministic AES256-SIV, so the same name always encrypts the same way
        // and can be looked up again; values use AES256-GCM.
        val aead = EncryptedSharedPreferences.create(
            FOLDERNAME,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return SharedPreferencesDataStore(FOLDERNAME, context, aead, keysMap)
    }
    companion object {
        /**
         * Used both as the encrypted file name and as the data store's name.
         */
        private const val FOLDERNAME = "com.norrovan.appstore"
    }

}
