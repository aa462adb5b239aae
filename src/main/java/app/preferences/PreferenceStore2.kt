package app.preferences

/**
 * The chat engine's push settings: the device's push token and its state.
 */
object PreferenceStore2 : SharedPreferenceStore("chat_push")
