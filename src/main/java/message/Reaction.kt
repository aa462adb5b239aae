/*
 * Holds one reaction key and the users who gave it, in the server's JSON shape. A Reaction is
 * built either from a stored JSON object or from a single ReactionEvent, which also records when
 * that user changed it.
 */
package message

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * One reaction key on a message and the users who gave it.
 */
class Reaction(val key: String, var updatedAt: Long, userIds: List<String>) {
    /**
     * Copied into a mutable list, so users can be added or removed without changing the caller's
     * list.
     */
    val userIds: MutableList<String> = userIds.toMutableList()

    /** When each user last changed this reaction. */
    val userUpdatedAtMap: MutableMap<String, Long> = ConcurrentHashMap()

    /**
     * Starts with just the event's user, whose change time equals the reaction's updatedAt.
     */
    constructor(event: ReactionEvent) : this(event.key, event.updatedAt, listOf(event.userId)) {
        userUpdatedAtMap[event.userId] = event.updatedAt
    }

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("key", key)
        addProperty("latest_updated_at", updatedAt)
        // Locks userIds while copying, so writers that synchronize on the same list cannot change
        // it mid-iteration.
        add("user_ids", JsonArray().also { a -> synchronized(userIds) { userIds.forEach { a.add(it) } } })
    }

    override fun toString(): String = "Reaction(key='$key', updatedAt=$updatedAt, userIds=$userIds)"

    companion object {
        @JvmStatic
        fun fromJson(obj: JsonObject): Reaction? {
            val key = obj.get("key")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            // A missing timestamp becomes 0. Non-primitive entries in user_ids are dropped, and a
            // missing array gives no users.
            val updatedAt = obj.get("latest_updated_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
            val userIds = obj.get("user_ids")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString } ?: emptyList()
            return Reaction(key, updatedAt, userIds)
        }
    }
}
