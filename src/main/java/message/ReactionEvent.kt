/*
 * Reads one reaction change from JSON without failing on a bad shape: missing or wrongly typed
 * fields get defaults instead of errors.
 */
package message

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A user added or took away a reaction (an emoji key) on a message.
 */
class ReactionEvent(json: JsonElement) {
    val messageId: Long
    val key: String
    val userId: String
    val action: EventAction
    val updatedAt: Long

    init {
        // A payload that is not an object is read as an empty object, so every field takes its
        // default: id 0, empty key and user, ADD, time 0.
        val obj = json.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        messageId = obj.get("msg_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        key = obj.get("reaction")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        userId = obj.get("user_id")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        // Any operation other than "delete", in any case and including a missing one, counts as
        // ADD.
        action = EventAction.from(obj.get("operation")?.takeIf { it.isJsonPrimitive }?.asString)
        updatedAt = obj.get("updated_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    }

    override fun toString(): String =
        "ReactionEvent(messageId=$messageId, key='$key', userId='$userId', action=$action, updatedAt=$updatedAt)"
}
