package app.preferences

/**
 * What the chat engine's local cache was made for: the app id, the API host and whether the
 * database is encrypted.
 */
object LocalCacheStore : SharedPreferenceStore("chat_local_cache_info")
