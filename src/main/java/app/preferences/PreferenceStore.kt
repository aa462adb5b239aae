package app.preferences

/**
 * The chat engine's local-cache settings: sync tokens and which channel lists are synced.
 */
object PreferenceStore : SharedPreferenceStore("chat_local_cache")
