package app.preferences

/**
 * What the chat engine's local cache was made for: the app id, the API host and whether the
 * database is encrypted.
 */
object LocalCacheStore : SharedPreferenceStore("chat_local_cache_info") {
    /** Forgets the changelog base time when the cache now belongs to another app id. */
    fun resetTimestamps(appId: String) {
        if (getString("KEY_CURRENT_APPID") != appId) {
            remove("KEY_CHANGELOG_BASE_TS")
            putString("KEY_CURRENT_APPID", appId)
        }
    }

    /** Starts the changelogs from now when no base time is kept yet. */
    fun setTimestampIfNotSet() {
        if (getLong("KEY_CHANGELOG_BASE_TS") == null) putLong("KEY_CHANGELOG_BASE_TS", System.currentTimeMillis())
    }
}
