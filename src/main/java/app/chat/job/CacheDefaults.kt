package app.chat.job

import java.util.concurrent.TimeUnit

/**
 * Default constants for caching.
 */
object CacheDefaults {
    /**
     * Maximum age of cached data in milliseconds.
     */
    val MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(3) // 3 days = 259,200,000 ms
}
