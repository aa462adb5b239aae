package app.poll

import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

class Poll(
    private val context: CoreContext,
    val pollId: Long,
    var data: PollData,
    var options: List<PollOption>,
    private var votedOptionIds: List<Long>,
    var updatedAt: Long
) {
    /**
     * Applies the event only when it targets this poll and is not older than the current state.
     * Returns whether it was applied.
     */
    fun applyEvent(event: PollUpdateEvent): Boolean {
        if (this.pollId != event.pollId) {
            Logger.warning("current poll id is $pollId but tried to apply PEDI with poll id ${event.pollId}")
            return false
        }
        // A missing "updated_at" counts as -1, so only the event's option timestamps can then make
        // it look newer.
        val newUpdatedAt = event.payload?.getOrNullAs<Long>("updated_at") ?: -1L
        val newOptions = event.payload!!.getOrNullAs<JsonArray>("options")
            ?.filter { it.isJsonObject }
            ?.map { PollOption.OptionFactory.fromJson(context, it.asJsonObject) }
            ?: emptyList()
        // Each side's freshness is the larger of the poll's own timestamp and its newest option
        // timestamp.
        val maxUpdatedOptionValue = options.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
        val newMaxUpdatedOptionValue = newOptions.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L

        // Ties are applied. For example, poll 100 with newest option 120 against event 110 with
        // options at 115 gives 120 > 115, so the event is rejected.
        if (maxOf(updatedAt, maxUpdatedOptionValue) > maxOf(newUpdatedAt, newMaxUpdatedOptionValue)) {
            Logger.info("current poll's updated at(${updatedAt}) is bigger than event's updated at(${event.payload}).")
            return false
        }
        updateFromJson(event.payload)
        // Keeps only votes for option ids that still exist after the update, and collapses
        // duplicate ids.
        votedOptionIds = votedOptionIds.toSet().intersect(options.map { it.id }.toSet()).toList()
        return true
    }

}

// Reads the member under [key] as [T]; yields null when it is missing, of another type or unreadable.
private inline fun <reified T> JsonObject.getOrNullAs(key: String): T? {
    if (!has(key)) return null
    return try {
        when (val element = this[key]) {
            is JsonPrimitive -> {
                try {
                    // The type is chosen through the reified T. Asking a primitive for a container
                    // type throws here and yields null.
                    when (T::class) {
                        Byte::class -> element.asByte as T
                        Short::class -> element.asShort as T
                        Int::class -> element.asInt as T
                        Long::class -> element.asLong as T
                        Float::class -> element.asFloat as T
                        Double::class -> element.asDouble as T
                        BigDecimal::class -> element.asBigDecimal as T
                        BigInteger::class -> element.asBigInteger as T
                        Char::class -> element.asCharacter as T
                        String::class -> element.asString as T
                        Boolean::class -> element.asBoolean as T
                        JsonObject::class -> element.asJsonObject as T
                        JsonPrimitive::class -> element.asJsonPrimitive as T
                        JsonArray::class -> element.asJsonArray as T
                        JsonNull::class -> element.asJsonNull as T
                        JsonElement::class -> element as T
                        else -> null
                    }
                } catch (e: Exception) {
                    // JSON null is expected often enough that it is not logged.
                    if (element !is JsonNull) {
                        Logger.debug("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                    }
                    null
                }
            }
            is JsonObject -> element as T
            is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.error(e)
        null
    }
}
