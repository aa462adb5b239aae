package app.chat.job

import app.channel2.BaseChannel
import app.chat.query.MessageListParams
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import message.BaseMessage
import message.MessageStatus
import message.SendingStatus
import message.ReactionEvent
import message.ThreadInfoUpdateEvent

/**
 * The local message cache as the channel manager calls it (ChannelManager delegates each call to
 * its MessageDataSource).
 */
interface ClientProvider {
    fun getCachedMessages(channel: BaseChannel): List<BaseMessage>
    fun getLatestMessages(channel: BaseChannel): List<BaseMessage>
    fun clearAll()
    fun hasChannels(): Boolean
    fun upsertMessages2(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<MessageUpsertResult>>
    fun upsertChannel(message: BaseMessage)
    fun saveMembers(channelUrl: String, polls: List<Poll>)
    fun setChangelogToken(channelUrl: String, poll: PollVoteEvent)
    fun findChannel(channelUrl: String, requestId: String): BaseMessage?
    fun findMessage(channelUrl: String, event: ReactionEvent): BaseMessage?
    fun findMessageByRequest(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage?
    fun loadMessagesFrom(startTimestamp: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage?>
    fun countMessagesByType(channelUrl: String, cardType: SendingStatus): Int
    fun loadAllChannels(): List<BaseMessage?>
    fun setSyncToken(channelUrl: String, update: PollUpdateEvent)
    fun hasPendingSync(): Boolean
    fun updateMessage(channelUrl: String, messageId: Long, messageStatus: MessageStatus): Boolean
    fun saveMessages(messages: List<BaseMessage>): List<MessageUpsertResult>
    fun deleteMessages(timestamp: Long, channelUrl: String): Int
    fun setCacheEnabled(active: Boolean)
    fun getChannelUrls(channel: BaseChannel, messages: List<BaseMessage>): List<String>
    fun findMessageAt(createdAt: Long, channelUrl: String): BaseMessage?
    fun deleteMessagesByIds(channelUrl: String, messageIds: List<Long>): Int
    fun getMessageStats(channels: List<String>, sort: SendingStatus?): Pair<Int, Long>
}
