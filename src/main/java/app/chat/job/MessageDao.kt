package app.chat.job

import app.channel2.BaseChannel
import app.chat.query.MessageListParams
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import message.BaseMessage
import message.MessageStatus
import app.channel2.MessageTypeFilter
import message.ReactionEvent
import message.ThreadInfoUpdateEvent

/**
 * Data Access Object for message persistence operations.
 */
interface MessageDao {
    /**
     * Load cached messages for a specific channel
     *
     * @param channel Channel to load messages from
     */
    fun getCachedMessages(channel: BaseChannel): List<BaseMessage>

    /**
     * Get latest messages for a channel
     *
     * @param channel Channel to load messages from
     */
    fun getLatestMessages(channel: BaseChannel): List<BaseMessage>

    /**
     * Saves or updates messages of a channel.
     *
     * @param channel Channel the messages belong to
     * @param messages Messages to save
     */
    fun upsertMessages2(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): Pair<Boolean, List<MessageUpsertResult>>

    /**
     * Saves messages that may belong to several channels and returns one result per upsert.
     */
    fun saveMessages(messages: List<BaseMessage>): List<MessageUpsertResult>

    /**
     * True while some cached data still waits to be synced.
     */
    val hasPendingSync: Boolean

    /**
     * Tells whether any channel is cached.
     */
    fun hasChannels(): Boolean

    /**
     * Deletes messages of a channel from the given timestamp on.
     *
     * @param channelUrl Channel URL to filter messages
     */
    fun deleteMessages(removeFrom: Long, channelUrl: String?): Int

    /**
     * Enable or disable caching for this DAO.
     *
     * @param enabled True to enable caching, false to disable
     */
    fun setCacheEnabled(enabled: Boolean)

    /**
     * Count messages for a channel
     *
     * @param channelUrl Channel URL to count messages for
     * @param messageType Message type filter
     */
    fun countMessagesByType(channelUrl: String?, messageType: MessageTypeFilter): Int

    /**
     * Gives a count and a numeric total for the given channels, filtered by message type. A null
     * list is accepted.
     */
    fun getMessageStats(
        channelUrls: MutableList<String?>?,
        messageType: MessageTypeFilter
    ): Pair<Int, Long>

    /**
     * Removes every cached message.
     */
    fun clearAll()

    /**
     * Stores polls under the given channel.
     */
    fun savePolls(channelUrl: String?, polls: List<Poll>)

    /**
     * Find a message by timestamp and channel URL
     *
     * @param timestamp Message timestamp to find
     * @param channelUrl Channel URL
     * @return BaseMessage if found, null otherwise
     */
    fun findMessageAt(timestamp: Long, channelUrl: String?): BaseMessage?

    /**
     * Load messages from a specific timestamp with MessageListParams filter
     *
     * @param fromTimestamp Start timestamp
     * @param channel BaseChannel to load messages from
     * @param params MessageListParams to apply filters
     */
    fun loadMessagesFrom(
        fromTimestamp: Long,
        channel: BaseChannel,
        params: MessageListParams?
    ): MutableList<BaseMessage?>?

    fun findMessage(channelUrl: String?, requestId: String?): BaseMessage?

    fun applyReactionEvent(channelUrl: String?, event: ReactionEvent?): BaseMessage?

    fun applyThreadInfoUpdateEvent(channelUrl: String?, event: ThreadInfoUpdateEvent?): BaseMessage?

    fun applyPollUpdateEvent(channelUrl: String?, event: PollUpdateEvent?)

    /**
     * Applies a vote to the cached poll of the channel.
     */
    fun applyPollVoteEvent(channelUrl: String?, event: PollVoteEvent?)

    /**
     * Sets the status of the message with this id. Returns whether a row changed.
     */
    fun updateMessage(channelUrl: String?, id: Long, status: MessageStatus?): Boolean

    /**
     * Saves a single message. Unlike saveMessages, it returns no upsert result.
     */
    fun saveMessage(message: BaseMessage)

    /**
     * Loads cached messages from every channel.
     */
    fun loadAllMessages(): List<BaseMessage>

    /**
     * Deletes the given messages of the channel and returns string identifiers for the removed
     * entries.
     */
    fun removeMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String>

    /**
     * Deletes by message id within one channel and returns the number of rows removed.
     */
    fun deleteMessagesByIds(channelUrl: String?, messageIds: List<Long>): Int
}
