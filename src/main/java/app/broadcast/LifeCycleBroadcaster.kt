package app.broadcast

import android.os.Handler
import android.os.Looper

/**
 * Keeps listeners under keys and tells each of them about an event: the engine's internal
 * listeners first, then the app's. With [onMainThread] the app's listeners are told on the main
 * thread.
 */
class LifeCycleBroadcaster<T>(private val onMainThread: Boolean) : ChannelStore<T> {
    private val internal = LinkedHashMap<String, T>()
    private val external = LinkedHashMap<String, T>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun subscribe(listener: T) = subscribe(false, keyOf(listener), listener)

    @Synchronized
    override fun subscribe(isInternal: Boolean, key: String, listener: T) {
        if (isInternal) internal[key] = listener else external[key] = listener
    }

    @Synchronized
    override fun unsubscribe(listener: T) {
        internal.values.remove(listener)
        external.values.remove(listener)
    }

    @Synchronized
    override fun unsubscribe(key: String): T? = external.remove(key) ?: internal.remove(key)

    @Synchronized
    fun get(key: String): T? = external[key] ?: internal[key]

    @Synchronized
    fun clear(): List<T> = (internal.values + external.values).also { internal.clear(); external.clear() }

    /** Tells every listener; [includeInternal] false leaves out the engine's own. */
    fun broadcast(includeInternal: Boolean, block: T.() -> Unit) {
        val (own, app) = synchronized(this) { internal.values.toList() to external.values.toList() }
        if (includeInternal) own.forEach { it.block() }
        if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { app.forEach { it.block() } }
        } else {
            app.forEach { it.block() }
        }
    }

    fun broadcast(block: T.() -> Unit) = broadcast(true, block)

    // The names the engine's files use for the same calls.
    fun addHandler(isInternal: Boolean, id: String, handler: T) = subscribe(isInternal, id, handler)

    fun put(isInternal: Boolean, key: String, listener: T) = subscribe(isInternal, key, listener)
    fun getHandler(id: String): T? = get(id)
    fun removeHandler(id: String): T? = unsubscribe(id)
    fun addEventListener(listener: T) = subscribe(listener)
    fun removeEventListener(listener: T) = unsubscribe(listener)

    private fun keyOf(listener: T): String = System.identityHashCode(listener).toString()
}
