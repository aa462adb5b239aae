package stats.localcache

/**
 * Outcome of a cache lookup: miss, hit, or mixed.
 */
internal enum class CacheResult {
    /**
     * Cache Miss 발생
     */
    CACHE_MISS,

    /**
     * 캐시 히트 발생
     */
    CACHE_HIT,

    /**
     * 혼합 조회
     */
    CACHE_FETCH
}
