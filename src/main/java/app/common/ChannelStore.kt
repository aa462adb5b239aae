package app.common

/**
 * Registry of listeners of one kind; the engine's own listeners are kept under a key and marked
 * internal.
 */
interface ChannelStore<T> {
    fun addListener(listener: T)

    fun addListenerForKey(isInternal: Boolean, key: String, listener: T)

    fun getListener(key: String): T?
}
