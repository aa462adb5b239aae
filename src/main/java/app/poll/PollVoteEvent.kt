package app.poll

import com.google.gson.JsonObject

/**
 * Someone voted on a poll: the new vote counts of its options.
 */
class PollVoteEvent(val json: JsonObject?) {
    val pollId: Long = json?.get("poll_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: -1L
    val messageId: Long = json?.get("message_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    val channelUrl: String = json?.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
}
