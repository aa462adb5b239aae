/*
 * Holds one poll option with its vote count and update time, which stay mutable, and maps it to
 * and from snake_case JSON.
 */
package app.poll

import app.chat2.CoreContext
import com.google.gson.JsonObject

/**
 * One answer of a poll and how many voted for it.
 */
class PollOption(
    val pollId: Long,
    val id: Long,
    val text: String,
    var voteCount: Long,
    val createdBy: String,
    val createdAt: Long,
    var updatedAt: Long
) {
    /**
     * Uses the same keys that fromJson reads, so a round trip keeps all seven fields.
     */
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("poll_id", pollId)
        addProperty("id", id)
        addProperty("text", text)
        addProperty("vote_count", voteCount)
        addProperty("created_by", createdBy)
        addProperty("created_at", createdAt)
        addProperty("updated_at", updatedAt)
    }

    override fun toString(): String = "PollOption(id=$id, text='$text', voteCount=$voteCount, updatedAt=$updatedAt)"

    object OptionFactory {
        /**
         * Each missing or non-primitive key becomes 0 or an empty string instead of failing.
         */
        fun fromJson(context: CoreContext, obj: JsonObject): PollOption = PollOption(
            obj.long("poll_id") ?: 0L,
            obj.long("id") ?: 0L,
            obj.get("text")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
            obj.long("vote_count") ?: 0L,
            obj.get("created_by")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
            obj.long("created_at") ?: 0L,
            obj.long("updated_at") ?: 0L
        )

        /**
         * Delegates to fromJson.
         */
        fun create(context: CoreContext, obj: JsonObject): PollOption = fromJson(context, obj)
    }
}

/**
 * Gson's asLong throws NumberFormatException for a primitive that isn't numeric.
 */
private fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong
