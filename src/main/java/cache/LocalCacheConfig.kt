package cache

import app.chat.job.CacheMode

/** The chat's local cache settings: its size limit in megabytes, whether failed messages are resent, and what it keeps. */
data class LocalCacheConfig(
    var maxDbSize: Long = 256L,
    var enableAutoResend: Boolean = true,
    var type: CacheMode = CacheMode.DB_AND_MEMORY,
)
