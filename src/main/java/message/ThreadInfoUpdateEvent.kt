package message

import app.channel2.ChannelType
import app.chat2.CoreContext
import com.google.gson.JsonObject

/**
 * The replies to a message changed: its new thread info.
 */
class ThreadInfoUpdateEvent(context: CoreContext, json: JsonObject) {
    val messageId: Long = json.get("parent_message_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    /** The thread's parent message: the same id as [messageId]. */
    val targetMessageId: Long get() = messageId
    val channelUrl: String = json.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    val channelType: ChannelType = ChannelType.fromValue(json.get("channel_type")?.takeIf { it.isJsonPrimitive }?.asString)
    val threadInfo: ThreadInfo? = json.get("thread_info")?.takeIf { it.isJsonObject }?.let { ThreadInfo(context, it.asJsonObject) }

    override fun toString(): String = "ThreadInfoUpdateEvent(messageId=$messageId, channelUrl='$channelUrl', threadInfo=$threadInfo)"
}
