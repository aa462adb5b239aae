package stats.localcache

import com.google.gson.annotations.SerializedName as AliasName

/**
 * The value matches each alias name; only NOTIFICATION_STATS is marked external.
 */
enum class StatType(val value: String, val isExternal: Boolean = false) {
    @AliasName("api:result")
    API_RESULT("api:result"),

    @AliasName("ws:connect")
    WS_CONNECT("ws:connect"),

    @AliasName("feature:local_cache")
    FEATURE_LOCAL_CACHE("feature:local_cache"),

    @AliasName("feature:local_cache_event")
    FEATURE_LOCAL_CACHE_EVENT("feature:local_cache_event"),

    @AliasName("noti:stats")
    NOTIFICATION_STATS("noti:stats", isExternal = true);

    companion object {
        /**
         * Matching ignores case; null or unknown input returns null.
         */
        fun fromValue(value: String?) = values().find { it.value.equals(value, ignoreCase = true) }
    }
}
