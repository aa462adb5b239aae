package app.channel

import app.callbacks2.getOrNull
import app.channel.request2.GetGroupChannelRequest
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.OpenChannel
import app.chat.job.CacheStore
import app.chat.job.ChannelManager
import app.chat.listeners.ChannelEventAdapter
import app.chat.listeners.GroupChannelEventAdapter
import app.chat2.CoreContext
import app.channels.CommandType
import app.channels.ReactionCommand
import app.channels.ReadStatusCommand
import app.channels.ReceiveSBCommand
import app.channels.ReceivedDeleteMessageCommand
import app.channels.ReceivedMessageUpdateCommand
import app.channels.ThreadInfoCommand
import app.collection.BaseCollection
import app.command.Command
import app.callbacks3.DatabaseOpenCallback
import app.chat.job.CacheMode
import app.dispatcher.CommandHandler
import app.error.ServiceException
import android.content.Context
import app.log.Logger
import message.BaseMessage
import message.MessageFactory
import network3.ApiResponse
import app.message.send.MessageSender
import app.message.send.MessageSender2
import com.google.gson.JsonObject
import network2.ApiClient
import stats.localcache.StatManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The hub of the channels: builds channel objects from the server's JSON, keeps them in the
 * channel cache, and tells the registered channel handlers and the open collections what happened.
 */
class ChannelEventDispatcher(
    val context: CoreContext,
    val requestQueue: ApiClient,
    val database: CacheStore,
    statCollector: StatManager
) : CommandHandler {
    /** Sends and loads the messages of every channel built here. */
    var messageManager: MessageSender = MessageSender2(context, this)

    /** Handlers the app registered, by id. */
    private val handlers = ConcurrentHashMap<String, ChannelEventAdapter>()

    /** Handlers of the SDK's own collections, by id. */
    private val internalHandlers = ConcurrentHashMap<String, ChannelEventAdapter>()

    /** The message collections that are open. */
    val messageCollections: MutableSet<BaseCollection> = mutableSetOf()

    val channelCache: ChannelManager =
        ChannelManager(context, requestQueue, this, database, statCollector, BroadcastHandlerAction(this))

    /** Builds a channel of the given type from its JSON. */
    fun createChannelInstance(type: ChannelType, json: JsonObject): BaseChannel = when (type) {
        ChannelType.OPEN -> OpenChannel(this, context, messageManager, json)
        ChannelType.GROUP -> GroupChannel(this, context, messageManager, json)
        ChannelType.FEED -> FeedChannel(this, context, messageManager, json)
    }

    /** Registers a handler under [id]; one registered earlier under the same id is replaced. */
    fun setHandler(id: String, handler: ChannelEventAdapter, internal: Boolean = true) {
        if (id.isEmpty()) return
        (if (internal) internalHandlers else handlers)[id] = handler
    }

    fun removeHandler(id: String, internal: Boolean): ChannelEventAdapter? =
        if (id.isEmpty()) null else (if (internal) internalHandlers else handlers).remove(id)

    fun getChannelHandler(id: String, internal: Boolean): ChannelEventAdapter? =
        (if (internal) internalHandlers else handlers)[id]

    fun removeAllHandlers(internal: Boolean) {
        (if (internal) internalHandlers else handlers).clear()
    }

    /** Tells the app's handlers, and with [includeInternal] the collections' too. */
    fun broadcast(block: ChannelEventAdapter.() -> Unit, includeInternal: Boolean = false) {
        if (includeInternal) internalHandlers.values.forEach { it.block() }
        handlers.values.forEach { it.block() }
    }

    /** Tells the collections' handlers that listen to the SDK's own events. */
    fun broadcastInternal(block: ChannelEventListener.() -> Unit) {
        internalHandlers.values.filterIsInstance<ChannelEventListener>().forEach { it.block() }
    }

    /** Tells every handler that listens to group channel events. */
    fun broadcastGroupChannel(block: GroupChannelEventAdapter.() -> Unit) {
        (internalHandlers.values + handlers.values).filterIsInstance<GroupChannelEventAdapter>().forEach { it.block() }
    }

    /**
     * Handles an event of the event dispatcher: a message the chat server sent on the socket goes
     * to its channel, into the cache, and to the handlers.
     */
    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        if (command is ReceiveSBCommand) {
            when (command.commandType) {
                CommandType.MESG, CommandType.FILE, CommandType.ADMM, CommandType.BRDM -> onMessageReceived(command)
                else -> channelOf(command.json)?.let { onChannelCommand(it, command) }
            }
        }
        completionHandler()
    }

    private fun onMessageReceived(command: ReceiveSBCommand) {
        val json = command.json
        val message: BaseMessage = MessageFactory.createFromCommand(context, this, command) ?: return
        val channel = channelOf(json) ?: return
        if (channel is GroupChannel) {
            val fromMe = message.sender?.userId == context.socket?.userId
            channel.updateLastMessage(message)
            if (!fromMe) {
                channel.unreadMessageCount++
                if (message.isMentionedUser()) channel.unreadMentionCount++
            }
            channelCache.saveAndBroadcast(channel, listOf(message))
        }
        broadcastInternal { onMessageReceived(message) }
        broadcast({
            onMessageReceived(channel, message)
            onChannelChanged(channel)
        }, true)
    }

    /** The command's channel, from the cache or else from the server; a channel event's own channel JSON is taken first. */
    private fun channelOf(json: JsonObject): BaseChannel? {
        val channelUrl = json.getOrNull<String>("channel_url") ?: return null
        val type = ChannelType.fromValue(json.getOrNull<String>("channel_type"))
        json.getOrNull<JsonObject>("channel")?.let { return channelCache.createChannel(type, it, false, true) }
        return channelCache.getChannelByUrl(channelUrl)?.takeUnless { it.isDirty } ?: fetchChannel(type, channelUrl)
    }

    /** Applies a channel event, a deleted, updated or read message, a reaction or a thread's change to [channel], and tells the handlers. */
    private fun onChannelCommand(channel: BaseChannel, command: ReceiveSBCommand) {
        when (command) {
            is ChannelPayloadSource -> onChannelEvent(channel, command)
            is ReceivedDeleteMessageCommand -> command.messageId?.let { id ->
                channelCache.deleteMessagesByIds(channel.url, listOf(id))
                broadcast({ onMessageDeleted(channel, id) }, true)
            }
            is ReceivedMessageUpdateCommand -> MessageFactory.createFromCommand(context, this, command)?.let { message ->
                channelCache.upsertMessages(channel, listOf(message))
                broadcast({ onMessageUpdated(channel, message) }, true)
            }
            is ReadStatusCommand -> command.handler?.takeIf { channel is GroupChannel && channel.updateReadReceipt(it.timestamp, it.reader.userId) }
                ?.let { broadcast(ChannelReadBroadcast(channel), true) }
            is ReactionCommand -> broadcast(GroupMessageBroadcaster(channel, command), true)
            is ThreadInfoCommand -> broadcast(ChannelMessageBroadcaster(channel, command), true)
            else -> Unit
        }
    }

    /**
     * A channel event (an invitation, a join, a leave, a change): the channel has taken the event's
     * channel JSON; invitees become invited members, and the users that the event names and the
     * channel no longer holds have left it.
     */
    private fun onChannelEvent(channel: BaseChannel, event: ChannelPayloadSource) {
        if (channel is GroupChannel) {
            val invitees = InviteesExtractor(event)()
            invitees.forEach { InviteHandler(it, this, event)(channel) }
            if (invitees.isNotEmpty()) broadcastGroupChannel { onUsersInvited(channel, invitees) }
            if (event.payload.has("users")) ChannelMemberLoader(event)().filterNotNull()
                .filter { channel.getMemberById(it.userId) == null }.forEach { GroupChannelUpdater(event, it, this, channel)(channel) }
        }
        broadcast({ onChannelChanged(channel) }, true)
    }

    /** Opens the local cache's database. */
    fun initLocalCache(context: Context?, handler: DatabaseOpenCallback?) {
        database.open2(context, handler)
    }

    /** Starts keeping the cached channels in step with the server, once connected. */
    fun startLocalCachingJobs(e: ServiceException?, connectId: String) {
        Logger.logDevDefault("[$connectId] startLocalCachingJobs(e: $e)")
        channelCache.startSync()
    }

    fun stopLocalCachingJobs(clearCache: CacheMode) {
        channelCache.stopSync()
        if (clearCache == CacheMode.DB_AND_MEMORY || clearCache == CacheMode.MEMORY_ONLY) channelCache.clearAll()
    }

    fun destroy() {
        channelCache.stopSync()
        channelCache.release()
        removeAllHandlers(true)
        removeAllHandlers(false)
    }

    /** Loads the channel from the server into the cache; null when that fails. */
    private fun fetchChannel(type: ChannelType, channelUrl: String): BaseChannel? {
        if (type != ChannelType.GROUP) return null
        return when (val response = requestQueue.send(GetGroupChannelRequest(channelUrl, false), null).get()) {
            is ApiResponse.CommandSuccess -> channelCache.createChannel(type, response.data, false, true)
            is ApiResponse.CommandFailure -> {
                Logger.logWarn("fetching channel $channelUrl failed: ${response.error}")
                null
            }
        }
    }
}
