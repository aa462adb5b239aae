package app.broadcast

/**
 * A registry of listeners of one kind, each kept under a key. Internal listeners belong to the
 * chat engine itself; the others are the app's.
 */
interface ChannelStore<T> {
    fun subscribe(listener: T)

    fun subscribe(isInternal: Boolean, key: String, listener: T)

    fun unsubscribe(listener: T)

    fun unsubscribe(key: String): T?
}
