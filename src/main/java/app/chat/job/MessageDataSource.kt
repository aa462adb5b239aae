package app.chat.job

import app.channel2.BaseChannel
import app.chat.job.MessageUpsertResult.UpsertType
import app.chat.query.MessageListParams
import app.chat2.CoreContext
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import app.store.MessageStore
import message.BaseMessage
import message.MessageStatus
import message.SendingStatus
import message.ReactionEvent
import message.ThreadInfoUpdateEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * The message half of the local cache. Sent messages live in the database's message store, where
 * each call runs as one of this folder's db jobs; messages not yet sent (pending or failed) are
 * held in memory per channel, keyed by request id.
 */
internal class MessageDataSource(
    override val cache: CoreContext,
    database: CacheStore
) : BaseDataSource<MessageStore>(database), ClientProvider {
    override val db: CacheStore get() = database
    override val dao: MessageStore? get() = database.messageStore

    private val pending = ConcurrentHashMap<String, MutableMap<String, BaseMessage>>()
    private val failed = ConcurrentHashMap<String, MutableMap<String, BaseMessage>>()

    private fun MutableMap<String, MutableMap<String, BaseMessage>>.of(url: String) =
        getOrPut(url) { ConcurrentHashMap() }

    /** Failed messages of the channel, oldest first. */
    override fun getCachedMessages(channel: BaseChannel): List<BaseMessage> =
        failed[channel.url]?.values?.sortedBy { it.createdAt }.orEmpty()

    /** Pending messages of the channel, oldest first. */
    override fun getLatestMessages(channel: BaseChannel): List<BaseMessage> =
        pending[channel.url]?.values?.sortedBy { it.createdAt }.orEmpty()

    override fun clearAll() {
        pending.clear()
        failed.clear()
    }

    /** Clears the memory and the message table. */
    override fun hasChannels(): Boolean {
        clearAll()
        return addDbJobForced(true, true, ClearTask(1))
    }

    /** Moves the message between the unsent sets by its sending status, and tells what changed. */
    private fun track(message: BaseMessage): MessageUpsertResult {
        val url = message.channelUrl
        val key = message.requestId.orEmpty()
        val wasPending = if (key.isEmpty()) null else pending[url]?.remove(key)
        val wasFailed = if (key.isEmpty()) null else failed[url]?.remove(key)
        return when (message.sendingStatus) {
            SendingStatus.PENDING -> {
                pending.of(url)[key] = message
                MessageUpsertResult(wasFailed ?: wasPending, message,
                    if (wasFailed != null) UpsertType.RESEND_STARTED else if (wasPending == null) UpsertType.PENDING_CREATED else UpsertType.NOTHING)
            }
            SendingStatus.FAILED -> {
                failed.of(url)[key] = message
                MessageUpsertResult(wasPending ?: wasFailed, message, UpsertType.FAILED)
            }
            SendingStatus.SUCCEEDED -> when {
                wasPending != null -> MessageUpsertResult(wasPending, message, UpsertType.PENDING_TO_SUCCEEDED)
                wasFailed != null -> MessageUpsertResult(wasFailed, message, UpsertType.FAILED_TO_SUCCEEDED)
                else -> {
                    val old = findMessageAt(message.messageId, url)
                    MessageUpsertResult(old, message, if (old == null) UpsertType.SENT else UpsertType.UPDATED)
                }
            }
            else -> MessageUpsertResult(wasPending ?: wasFailed, message, UpsertType.NOTHING)
        }
    }

    override fun upsertMessages2(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<MessageUpsertResult>> {
        val results = messages.map { track(it) }
        val sent = messages.filter { it.sendingStatus == SendingStatus.SUCCEEDED }
        return addDbJob(ChannelMessagesSaver(channel, sent), false) to results
    }

    override fun saveMessages(messages: List<BaseMessage>): List<MessageUpsertResult> {
        val results = messages.map { track(it) }
        val sent = messages.filter { it.sendingStatus == SendingStatus.SUCCEEDED }
        addDbJob(MessagesPerChannelSaver(LinkedHashMap(sent.groupBy { it.channelUrl })), Unit)
        return results
    }

    override fun upsertChannel(message: BaseMessage) {
        addDbJob(BaseDataSource.DbJob<MessageStore, Long> { (it as MessageStore).insertMessage(message, message.channelUrl) }, 0L)
    }

    override fun saveMembers(channelUrl: String, polls: List<Poll>) {
        addDbJob(PollTask(0, polls, channelUrl), Unit)
    }

    override fun setChangelogToken(channelUrl: String, poll: PollVoteEvent) {
        addDbJob(PollVoteTask(channelUrl, poll), Unit)
    }

    override fun setSyncToken(channelUrl: String, update: PollUpdateEvent) {
        addDbJob(PollTask(1, update, channelUrl), Unit)
    }

    override fun findChannel(channelUrl: String, requestId: String): BaseMessage? =
        pending[channelUrl]?.get(requestId) ?: failed[channelUrl]?.get(requestId)

    override fun findMessage(channelUrl: String, event: ReactionEvent): BaseMessage? =
        addDbJob(ChannelEventUpdater(channelUrl, event), null)

    override fun findMessageByRequest(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage? =
        addDbJob(ChannelEventSaver(channelUrl, event), null)

    override fun loadMessagesFrom(startTimestamp: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage?> =
        addDbJob(ChannelParamsTask(startTimestamp, channel, params), emptyList())

    override fun countMessagesByType(channelUrl: String, cardType: SendingStatus): Int =
        addDbJob(ChannelLookupTask(channelUrl, cardType), 0L).toInt()

    /** The unsent messages stored in the database, for resending. */
    override fun loadAllChannels(): List<BaseMessage?> =
        addDbJob(BaseDataSource.DbJob<MessageStore, List<BaseMessage>> { (it as MessageStore).loadMessagesByStatus(true) }, emptyList())

    override fun hasPendingSync(): Boolean = pending.values.any { it.isNotEmpty() }

    override fun updateMessage(channelUrl: String, messageId: Long, messageStatus: MessageStatus): Boolean =
        addDbJob(MessageStatusUpdater(channelUrl, messageId, messageStatus), false)

    override fun deleteMessages(timestamp: Long, channelUrl: String): Int =
        addDbJob(ChannelDeleter(timestamp, channelUrl), 0)

    override fun setCacheEnabled(active: Boolean) {
        cache.useLocalCaching.set(active)
    }

    /** Drops the given failed messages and returns the request ids removed. */
    override fun getChannelUrls(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        messages.forEach { m -> m.requestId?.let { failed[channel.url]?.remove(it) } }
        return addDbJob(FailedMessagesRemover(channel, messages), emptyList())
    }

    override fun findMessageAt(createdAt: Long, channelUrl: String): BaseMessage? =
        addDbJob(ChannelIdLookup(createdAt, channelUrl), null)

    override fun deleteMessagesByIds(channelUrl: String, messageIds: List<Long>): Int =
        addDbJob(MessageIdsDeleter(channelUrl, messageIds), 0)

    override fun getMessageStats(channels: List<String>, sort: SendingStatus?): Pair<Int, Long> =
        addDbJob(ChannelUrlsTask(channels, sort), 0 to 0L)
}
