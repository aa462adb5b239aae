package chat.sync

import app.callbacks2.asJsonObjectOrNull
import app.callbacks2.asOrNull
import app.callbacks2.getJsonArrayOrNull
import app.callbacks2.getOrNull
import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.chat2.CoreContext
import com.google.gson.JsonObject
import message.BaseMessage
import message.MessageFactory

/**
 * What a channel's message change logs tell: the messages changed since the token, the ids of
 * those deleted, and the token the next page starts from.
 */
data class MessageChangeLogsResult(
    val updatedMessages: List<BaseMessage>,
    val deletedMessageIds: List<Long>,
    val hasMore: Boolean,
    val token: String
) {
    object Parser {
        /** A deleted entry is either the message's id or an object holding it as message_id. */
        fun fromJson(context: CoreContext, channelManager: ChannelEventDispatcher, channel: BaseChannel, json: JsonObject) =
            MessageChangeLogsResult(
                json.getJsonArrayOrNull("updated")?.mapNotNull { element ->
                    element.asJsonObjectOrNull()?.let { MessageFactory.createMessage(context, channelManager, it, channel.url, channel.channelType) }
                }.orEmpty(),
                json.getJsonArrayOrNull("deleted")?.mapNotNull { it.asJsonObjectOrNull()?.getOrNull<Long>("message_id") ?: it.asOrNull<Long>() }.orEmpty(),
                json.getOrNull<Boolean>("has_more") ?: false,
                json.getOrNull<String>("next") ?: ""
            )
    }
}
