package app.message.send

/**
 * Tells whether a message came from the cache and, if so, from a cached chunk.
 */
internal sealed class CacheState {
    /** Loaded from the server; [complete] when nothing is missing from the result. */
    open class Remote(val complete: Boolean = true) : CacheState()
    /** Read from the cache; [synced] when the cached range is known to be in step with the server. */
    open class CacheHit(val synced: Boolean) : CacheState()
    object NoCache : Remote()
    data class Cache(val fromChunk: Boolean) : CacheHit(fromChunk)
}
