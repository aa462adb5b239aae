package app.util

/**
 * A timestamp that bounds what a collection has in step with the server; read and written from
 * several threads.
 */
class GapTracker(initial: Long) {
    @Volatile
    private var value: Long = initial

    fun get(): Long = value

    @Synchronized
    fun set(ts: Long) {
        value = ts
    }

    /** Moves the bound to [ts]. */
    fun update(ts: Long) = set(ts)

    /** Moves the bound only forward in time. */
    @Synchronized
    fun setIfNewer(ts: Long) {
        if (ts > value) value = ts
    }

    /** Moves the bound only back in time. */
    @Synchronized
    fun setIfOlder(ts: Long) {
        if (ts < value) value = ts
    }

    fun current(): Long = get()

    fun record(ts: Long) = setIfOlder(ts)

    fun recordLatest(ts: Long) = setIfNewer(ts)

    override fun toString() = value.toString()
}
