package app.message.send

/** Keeps listeners by key, as the sync manager does for its start and stop listeners. */
internal interface ListenerStore {
    fun put(successive: Boolean, key: String, listener: Any)

    fun get(key: String): Any?
}
