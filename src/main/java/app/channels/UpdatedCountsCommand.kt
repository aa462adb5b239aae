package app.channels


import com.google.gson.JsonObject
import app.callbacks2.optPrimitiveNull
import app.callbacks2.asOrNull

/**
 * A missing or null "updated" object yields an empty map, never null.
 */
internal class UpdatedCountsCommand(
    commandType: CommandType,
    payload: String? = null,
    historyFallback: Boolean = false
) : ChannelCommand(
    commandType = commandType,
    json = payload,
    historyFallback = historyFallback
) {
    // Reads every entry of the "updated" object as a Long; entries that can't be read map to null.
    fun parseUpdatedCounts(): LinkedHashMap<String, Long?> = (json?.optPrimitiveNull<JsonObject>("updated") ?: JsonObject())
        .asMap().mapValuesTo(LinkedHashMap()) { it.value.asOrNull<Long>() }
}
