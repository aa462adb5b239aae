/*
 * Turns a channel-list command's JSON into two lists: group channel summaries and open channel
 * member counts. Each array's non-object entries are dropped. Each remaining object becomes a
 * result only if its required fields read with the right types, and any other entry is skipped.
 * The generic readers below return null instead of throwing, so one bad field never fails the
 * whole command.
 */
package app.channels

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import app.log.Logger
import java.math.BigDecimal
import java.math.BigInteger

class ChannelListCommand(
    json: String,
): ChannelCommand(CommandType.MCNT, json) {

    /**
     * A missing or non-array "group_channels" gives an empty list, not an error.
     */
    val groupChannels: ArrayList<GroupChannelSummary> =
        (getJsonObject().getOrNull<JsonArray>("group_channels")?.mapNotNull { it.convertOrNull<JsonObject>() } ?: emptyList())
            .toGroupChannelSummaries()

    val openChannels: ArrayList<OpenChannelMemberCountData> =
        (getJsonObject().getOrNull<JsonArray>("open_channels")?.mapNotNull { it.convertOrNull<JsonObject>() } ?: emptyList())
            .toOpenChannelMemberCountDataList()
}

private fun List<JsonObject>.toGroupChannelSummaries() = mapNotNullTo(ArrayList()) { member ->
    member.toGroupChannelSummary()
}

private fun JsonObject.toGroupChannelSummary(): GroupChannelSummary? {
    val channelUrl = getOrNull<String>("channel_url") ?: return null
    // A ts that cannot be read as Long, such as "abc", drops just this entry.
    val ts = getOrNull<Long>("ts") ?: return null
    return GroupChannelSummary(this, channelUrl, ts)
}

private fun List<JsonObject>.toOpenChannelMemberCountDataList() = mapNotNullTo(ArrayList()) { member ->
    member.toOpenChannelMemberCountData()
}

private fun JsonObject.toOpenChannelMemberCountData(): OpenChannelMemberCountData? {
    val channelUrl = getOrNull<String>("channel_url") ?: return null
    val ts = getOrNull<Long>("ts") ?: return null
    // An absent participant_count, or one unreadable as Int, drops the entry, so every
    // open-channel result has a count.
    val count = when {
        has("participant_count") -> {
            getOrNull<Int>("participant_count")
        }

        else -> {
            null
        }
    } ?: return null
    return OpenChannelMemberCountData(this, channelUrl, ts, count)
}

// Reads the value under key as T; primitives are converted, objects and arrays are cast.
private inline fun <reified T> JsonObject.getOrNull(key: String): T? {
    if (!has(key)) return null
    return try {
        // An explicit JSON null reaches the else branch and yields null without logging.
        when (get(key)) {
            is JsonPrimitive -> this[key].convertOrNull<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logDebugException(e)
        null
    }
}

// Converts the element to T, logging a mismatch unless the element is JSON null.
private inline fun <reified T> JsonElement.convertOrNull(): T? = try {
    // A string primitive "12" read as Int gives 12, while "x" throws and returns null; requested
    // types not listed here return null silently.
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) {
    // JsonNull throws for every accessor, so these expected failures are not logged.
    if (this !is JsonNull) {
        Logger.logDevDefault("Json parse expected : ${T::class.java.simpleName}, actual: $this")
    }
    null
}
