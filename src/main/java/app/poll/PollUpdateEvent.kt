package app.poll

import com.google.gson.JsonObject

/**
 * A poll changed: its new state, as the server sent it.
 */
class PollUpdateEvent(val payload: JsonObject?) {
    private val poll: JsonObject? = payload?.get("poll")?.takeIf { it.isJsonObject }?.asJsonObject ?: payload

    val pollId: Long = poll?.get("id")?.takeIf { it.isJsonPrimitive }?.asLong ?: -1L
    val messageId: Long = poll?.get("message_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    val channelUrl: String = payload?.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
}
