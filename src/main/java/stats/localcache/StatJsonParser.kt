/*
 * Turns stored stat JSON back into stat objects. parseLocalCacheStat reads the "type" field and
 * maps it through StatType. It deserializes only FEATURE_LOCAL_CACHE records and returns null for
 * bad JSON, unknown types or other stat types. StatJsonParser exposes that function along with
 * parseDefaultStat, which matches the type by value or by enum name and builds WebSocket
 * connection or local cache event records. Failures in both paths are logged and turned into null
 * rather than thrown.
 */
package stats.localcache

import com.sendbird.android.internal.stats.LocalCacheStat
import app.log.Logger
import app.callbacks2.JsonHelper
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import json.GsonHolder
import com.sendbird.android.internal.stats.DefaultStat
import com.sendbird.android.internal.stats.LocalCacheEventStat
import com.sendbird.android.internal.stats.WebSocketConnectionStat

internal fun parseLocalCacheStat(data: String?): LocalCacheStat? {
    // Null input, unparsable text, or a JSON value that is not an object all give null here.
    val jsonElement = data?.let { runCatching { JsonHelper.parse(it) }.getOrNull() }?.takeIf { it.isJsonObject }?.asJsonObject
    if (jsonElement == null) {
        return null
    } else {
        // reads "type" as a string; other element kinds or parse failures give null
        val type: String? = if (jsonElement.has("type")) {
            try {
                val element = jsonElement.get("type")
                if (element is JsonPrimitive) {
                    val primitive = jsonElement.get("type")
                    try {
                        // A number or boolean primitive is read as its text, so 5 becomes "5".
                        primitive.asString
                    } catch (e: Exception) {
                        if (primitive !is JsonNull) {
                            Logger.logWarn("Json parse expected : " + String::class.java.simpleName + ", actual: " + primitive)
                        }
                        null
                    }
                } else if (element is JsonObject) {
                    jsonElement.get("type") as String
                } else if (element is JsonArray) {
                    jsonElement.get("type") as String
                } else {
                    null
                }
            } catch (e: Exception) {
                // Any exception while reading the field is logged, and the type is then treated as
                // missing.
                Logger.logException(e)
                null
            }
        } else {
            null
        }
        val statType = StatType
                .fromValue(type)
                ?: return null
        var stat: LocalCacheStat? = null
        try {
            when (statType) {
                StatType.FEATURE_LOCAL_CACHE_EVENT,
                StatType.API_RESULT,
                StatType.WS_CONNECT,
                StatType.NOTIFICATION_STATS -> {
                }
                // Deserializes from the original text rather than the parsed tree, and data is
                // non-null here because jsonElement was built from it.
                StatType.FEATURE_LOCAL_CACHE -> stat = GsonHolder.gson.fromJson(data, LocalCacheStat::class.java)
            }
            return stat
        } catch (e: Exception) {
            // A Gson failure on a well-formed object of the right type is logged and gives null.
            Logger.logException(e)
            return null
        }
    }
}

/** The stored stats' JSON read back into their records. */
object StatJsonParser {
    /**
     * Static entry point for Java callers that delegates to the top-level function.
     */
    @JvmStatic
    fun parseLocalCacheStat(json: String?): LocalCacheStat? = stats.localcache.parseLocalCacheStat(json)

    /** A record sent once, by its "type"; null for other or unknown types. */
    @JvmStatic
    fun parseDefaultStat(json: String): DefaultStat? = try {
        // A missing "type" gives null, while a non-primitive one throws and is caught below.
        val type = JsonHelper.parse(json).asJsonObject.get("type")?.asString
        // Unlike parseLocalCacheStat, the type may match either the StatType value or the
        // constant's name.
        when (StatType.values().find { it.value == type || it.name == type }) {
            StatType.WS_CONNECT -> GsonHolder.gson.fromJson(json, WebSocketConnectionStat::class.java)
            StatType.FEATURE_LOCAL_CACHE_EVENT -> GsonHolder.gson.fromJson(json, LocalCacheEventStat::class.java)
            else -> null
        }
    } catch (e: Exception) {
        // Parse or deserialization errors are logged and give null.
        Logger.logException(e)
        null
    }
}
