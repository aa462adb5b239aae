package app.message.send

/**
 * Tells whether a message came from the cache and, if so, from a cached chunk.
 */
internal sealed class CacheState {
    object NoCache : CacheState()
    data class Cache(val fromChunk: Boolean) : CacheState()
}
