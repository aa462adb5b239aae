package app.session

import app.datastore.SharedPreferencesDataStore

/**
 * Opens the data store that holds the session preferences.
 */
interface PreferenceProvider {
    /**
     * Each call builds a new store instance; callers keep the one they get rather than reopening.
     */
    fun openPreferences(): SharedPreferencesDataStore<SessionKey>
}
