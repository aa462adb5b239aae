/*
 * Serves as one entry point for channel and message caching by forwarding each interface call to
 * one of four delegates: localManager (MessageDataSource) for messages, remoteManager
 * (ChannelCacheManager) for channel objects, messageManager (ChannelSyncManager) for channel-list
 * sync and syncManager (MessageSyncManager) for message sync. All delegates share the same
 * context, and the first two share the same database. Only a few methods combine delegates:
 * channel deletion notifies sync before removing data, saveAndBroadcast stores messages and then
 * broadcasts the resulting updates, and clearAll empties both stores and the static OpenChannel
 * cache. At construction a ChannelResetListener is registered so that channel removals reach
 * message sync.
 */
package app.chat.job

import app.channel.BroadcastHandlerAction
import app.channel.ChannelEventDispatcher
import app.channel.ChannelSyncManager
import app.channel.ChannelSyncState
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.channel2.OpenChannel
import app.chat.query.MessageListParams
import app.chat2.CoreContext
import app.groupchannel.ChannelListOrder
import app.groupchannel.GroupChannelListQuery
import app.message.send.MessageSyncManager
import app.message.send.SyncCallbacks
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import chat.sync.BaseSync
import chat.sync.ChannelSyncTask
import chat.sync.SyncRequest
import chat.sync.MessageSyncResult
import com.google.gson.JsonObject
import message.BaseMessage
import message.MessageStatus
import message.SendingStatus
import message.ReactionEvent
import message.ThreadInfoUpdateEvent
import network2.ApiClient
import stats.localcache.StatManager
import app.log.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Main class for remote and local channel management operations.
 */
class ChannelManager(
    val context: CoreContext,
    val apiClient: ApiClient,
    val channelRepository: ChannelEventDispatcher,
    val database: CacheStore,
    statCollector: StatManager,
    val broadcaster: BroadcastHandlerAction
) : ClientProvider, ChannelRepository, ChannelSyncState, SyncCallbacks {
    val localManager: ClientProvider = MessageDataSource(context, database)
    /**
     * New channel objects are built through channelRepository.createChannelInstance, with the type
     * and JSON passed straight through.
     */
    val remoteManager: ChannelRepository = ChannelCacheManager(context, database) { type, json ->
        channelRepository.createChannelInstance(type, json)
    }

    /**
     * Kotlin initializes properties in declaration order, so remoteManager must stay declared
     * above this line or ChannelSyncManager would receive null.
     */
    val messageManager: ChannelSyncState = ChannelSyncManager(
        context, channelRepository, remoteManager
    )

    val syncManager: SyncCallbacks = MessageSyncManager(
        context, channelRepository, statCollector
    )

    val initialized = AtomicBoolean()
    /** Set while the cache is trimmed to maxCacheBytes; message sync waits until it clears. */
    val reducingDbSize = AtomicBoolean()

    /** Callers' names: upsertChannel(channel, persist) stores one channel, upsertMessages its messages. */
    fun upsertChannel(channel: BaseChannel, persist: Boolean): BaseChannel = remoteManager.refreshChannel(channel, persist)

    fun upsertMessages(channel: BaseChannel, messages: List<BaseMessage>) = upsertMessages2(channel, messages)

    /** Called when a collection of channelUrl is done with it; this cache keeps no per-url context. */
    fun removeChannelCacheContext(channelUrl: String) {
        Logger.dev(">> ChannelManager::removeChannelCacheContext() $channelUrl")
    }
    /**
     * maxDbSize is in megabytes and is turned into bytes here; for example, 64 gives 64 * 1024 *
     * 1024 = 67,108,864.
     */
    val maxCacheBytes = context.initParams.localCacheConfig.maxDbSize * 1024 * 1024

    init {
        // Passing this from init is workable only because syncManager, which the listener ends up
        // calling, is already initialized above.
        remoteManager.addListener(ChannelResetListener(this))
    }

    override fun addListener(listener: ChannelListener) {
        remoteManager.addListener(listener)
    }

    override fun onStart() {
        syncManager.onStart()
    }

    /**
     * The message is stored only if its channel is already in remoteManager, but onMessageDeleted
     * is broadcast to internal handlers either way.
     */
    fun broadcastMessageEvent(message: BaseMessage) {
        remoteManager.getChannelByUrl(message.channelUrl)?.let {
            upsertMessages2(it, listOf(message))
        }
        channelRepository.broadcastInternal { onMessageDeleted(message) }
    }

    fun deleteChannelByUrl(channelUrl: String, raw: Boolean): Int {
        return deleteChannels2(listOf(channelUrl), raw)
    }

    /**
     * Sync managers are told about the urls before remoteManager updates and deletes them. The
     * returned count comes from remoteManager alone, and raw is passed through unchanged.
     */
    override fun deleteChannels2(channels: List<String>, raw: Boolean): Int {
        syncManager.onChannelsChanged(channels)
        onChannelsChanged(channels)
        remoteManager.updateChannels(channels)
        getMessageStats(channels, null).second
        return remoteManager.deleteChannels2(channels, raw)
    }

    override fun getCachedMessages(channel: BaseChannel): List<BaseMessage> {
        return localManager.getCachedMessages(channel)
    }

    override fun getLatestMessages(channel: BaseChannel): List<BaseMessage> {
        return localManager.getLatestMessages(channel)
    }

    fun saveAndBroadcast(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        // The second element holds one result per stored change. An empty list still calls
        // broadcaster, whose loop then sends nothing.
        val (result, updates) = upsertMessages2(channel, messages)
        broadcaster.invoke {
            for (update in updates) {
                onUserEvent(update)
            }
        }
        return result
    }

    override fun clearAll() {
        // The channel cache is cleared before the message store, then the shared static
        // OpenChannel.cache is cleared while holding its own monitor.
        remoteManager.clearAll()
        localManager.clearAll()
        synchronized(OpenChannel.cache) {
            OpenChannel.cache.clear()
        }
    }

    override fun release() {
        remoteManager.release()
    }

    override fun hasChannels(): Boolean {
        // This is true only when both delegates report channels; an empty message store makes it
        // false even when channels are cached.
        return remoteManager.hasChannels() && localManager.hasChannels()
    }

    override fun upsertMessages2(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<MessageUpsertResult>> {
        // saveAndBroadcast and broadcastMessageEvent both rely on this forward; the Boolean is the
        // store's own result flag.
        return localManager.upsertMessages2(channel, messages)
    }

    override fun filterChannels(input: List<BaseChannel>, order: Boolean): List<BaseChannel> {
        return remoteManager.filterChannels(input, order)
    }

    override fun getChannels(): List<GroupChannel> {
        return remoteManager.getChannels()
    }

    override fun refreshChannel(channel: BaseChannel, param: Boolean): BaseChannel {
        return remoteManager.refreshChannel(channel, param)
    }

    override fun getChannelByOrder(order: ChannelListOrder): GroupChannel {
        return remoteManager.getChannelByOrder(order)
    }

    override fun saveChannels(order: ChannelListOrder, channels: List<GroupChannel>, keyPrefixes: List<String>) {
        // Saving a channel list goes to messageManager, the sync delegate, not to remoteManager,
        // even though reads by order go to remoteManager.
        messageManager.saveChannels(order, channels, keyPrefixes)
    }

    override fun createChannelSync(query: GroupChannelListQuery): ChannelSyncTask {
        return messageManager.createChannelSync(query)
    }

    override fun getListener(key: String): ChannelListener? {
        return remoteManager.getListener(key)
    }

    override fun upsertChannel(message: BaseMessage) {
        // This overload takes a message and goes to localManager, unlike upsertChannel(channel,
        // persist), which goes to remoteManager.
        localManager.upsertChannel(message)
    }

    override fun addListenerForKey(active: Boolean, key: String, listener: ChannelListener) {
        remoteManager.addListenerForKey(active, key, listener)
    }

    override fun isSyncCompleted(): Boolean {
        return messageManager.isSyncCompleted()
    }

    override fun saveMembers(channelUrl: String, polls: List<Poll>) {
        localManager.saveMembers(channelUrl, polls)
    }

    override fun setChangelogToken(channelUrl: String, poll: PollVoteEvent) {
        return localManager.setChangelogToken(channelUrl, poll)
    }

    override fun getChannelByUrl(channelUrl: String): BaseChannel? {
        return remoteManager.getChannelByUrl(channelUrl)
    }

    override fun findChannel(channelUrl: String, requestId: String): BaseMessage? {
        return localManager.findChannel(channelUrl, requestId)
    }

    override fun findMessage(channelUrl: String, event: ReactionEvent): BaseMessage? {
        return localManager.findMessage(channelUrl, event)
    }

    override fun createChannel(type: ChannelType, channelObject: JsonObject, useCache: Boolean, autoRegister: Boolean): BaseChannel {
        // Any ServiceException declared by ChannelRepository.createChannel propagates to the
        // caller unchanged.
        return remoteManager.createChannel(type, channelObject, useCache, autoRegister)
    }

    override fun findMessageByRequest(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage? {
        return localManager.findMessageByRequest(channelUrl, event)
    }

    override fun loadMessagesFrom(startTimestamp: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage?> {
        return localManager.loadMessagesFrom(startTimestamp, channel, params)
    }

    override fun countMessagesByType(channelUrl: String, cardType: SendingStatus): Int {
        return localManager.countMessagesByType(channelUrl, cardType)
    }

    override fun loadAllChannels(): List<BaseMessage?> {
        return localManager.loadAllChannels()
    }

    override fun getChannelsByType(type: ChannelType, channels: List<JsonObject>, audience: Boolean): List<BaseChannel> {
        return remoteManager.getChannelsByType(type, channels, audience)
    }

    /** Builds or updates the channels of [channels] in the cache; [persist] also stores them. */
    fun upsertChannels(type: ChannelType, channels: List<JsonObject>, persist: Boolean): List<BaseChannel> = getChannelsByType(type, channels, persist)

    override fun onStop() {
        syncManager.onStop()
    }

    override fun containsChannel(channelUrl: String): Boolean {
        return remoteManager.containsChannel(channelUrl)
    }

    override fun setSyncToken(channelUrl: String, update: PollUpdateEvent) {
        return localManager.setSyncToken(channelUrl, update)
    }

    override fun getAllChannels(): List<BaseChannel> {
        return remoteManager.getAllChannels()
    }

    override fun hasPendingSync(): Boolean {
        return localManager.hasPendingSync()
    }

    override fun updateMessage(channelUrl: String, messageId: Long, messageStatus: MessageStatus): Boolean {
        return localManager.updateMessage(channelUrl, messageId, messageStatus)
    }

    override fun saveMessages(messages: List<BaseMessage>): List<MessageUpsertResult> {
        return localManager.saveMessages(messages)
    }

    override fun deleteMessages(timestamp: Long, channelUrl: String): Int {
        return localManager.deleteMessages(timestamp, channelUrl)
    }

    override fun setCacheEnabled(active: Boolean) {
        return localManager.setCacheEnabled(active)
    }

    override fun connect(request: SyncRequest, callback: BaseSync.ResultCallback<MessageSyncResult>?) {
        // A null callback is passed on as is to syncManager.
        return syncManager.connect(request, callback)
    }

    override fun getChannelUrls(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        return localManager.getChannelUrls(channel, messages)
    }

    override fun removeChannel(channelUrl: String) {
        return remoteManager.removeChannel(channelUrl)
    }

    override fun updateChannels(input: List<String>) {
        remoteManager.updateChannels(input)
    }

    override fun startSync() {
        return messageManager.startSync()
    }

    override fun stopSync() {
        return messageManager.stopSync()
    }

    override fun isSyncRunning(order: ChannelListOrder): Boolean {
        return messageManager.isSyncRunning(order)
    }

    override fun getChannelUrls(order: ChannelListOrder): Set<String> {
        return messageManager.getChannelUrls(order)
    }

    override fun onChannelsChanged(keys: Collection<String>) {
        // Only syncManager is notified; ChannelResetListener and deleteChannels2 both reach
        // message sync through this method.
        syncManager.onChannelsChanged(keys)
    }

    override fun findMessageAt(createdAt: Long, channelUrl: String): BaseMessage? {
        return localManager.findMessageAt(createdAt, channelUrl)
    }

    override fun deleteMessagesByIds(channelUrl: String, messageIds: List<Long>): Int {
        return localManager.deleteMessagesByIds(channelUrl, messageIds)
    }

    override fun getMessageStats(channels: List<String>, sort: SendingStatus?): Pair<Int, Long> {
        // first is an Int and second a Long, both computed by localManager; deleteChannels2 passes
        // a null sort.
        return localManager.getMessageStats(channels, sort)
    }
}
