/*
 * Maps stat kinds to their wire strings for Gson serialization, with fromValue searching
 * case-insensitively. For example, "API:RESULT" gives API_RESULT, while null or an unknown string
 * gives null.
 */
package stats.localcache

import com.google.gson.annotations.SerializedName

/**
 * The value matches each serialized name; only NOTIFICATION_STATS is marked external.
 */
enum class StatType(val value: String, val isExternal: Boolean = false) {
    @SerializedName("api:result")
    API_RESULT("api:result"),

    @SerializedName("ws:connect")
    WS_CONNECT("ws:connect"),

    @SerializedName("feature:local_cache")
    FEATURE_LOCAL_CACHE("feature:local_cache"),

    @SerializedName("feature:local_cache_event")
    FEATURE_LOCAL_CACHE_EVENT("feature:local_cache_event"),

    @SerializedName("noti:stats")
    NOTIFICATION_STATS("noti:stats", isExternal = true);

    companion object {
        fun fromValue(value: String?) = values().find { it.value.equals(value, ignoreCase = true) }
    }
}
