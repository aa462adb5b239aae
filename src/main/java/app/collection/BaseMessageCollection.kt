/*
 * Keeps an in-memory, sorted window of one channel's messages around a starting timestamp and
 * keeps a listener informed as that window changes. The constructor puts the collection in CREATED
 * and queues a sync task. `init` queues the load, which `initializeCollection` carries out in two
 * stages: it fills the window from local storage, reports that result, then replaces or merges the
 * window with a server load and reports again. Once the collection is live, incoming channel and
 * message events go through `applyMessageChanges`, which sorts each message into add, update,
 * delete or nothing against the window and the `hasPrevious`/`hasNext` flags, and the `notify*`
 * methods forward the outcome to `eventListener`. Paging, gap filling and changelog sync run on
 * separate executors that share `cachedMessages` and the two synced-timestamp trackers, and
 * `cleanUp` shuts all of them down.
 */
package app.collection

import app.concurrent.ExecutorUtils
import app.collection.SyncTask
import app.callbacks3.SortOrder
import chat.sync.ChangelogSyncSource
import app.channel.ChannelEventDispatcher
import app.channel.ForwardingChannelHandler
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.NodeDispatch
import app.chat.listeners.FinishCallback
import app.chat.listeners.GenericChannelListener
import app.chat.listeners.GroupChannelHandler
import app.chat.listeners.MessageBatchCallback
import app.chat.listeners.MessageListCallback
import app.chat.listeners.OpenChannelHandler
import app.chat.member.MemberState
import app.chat.member.RestrictionInfo
import app.chat.member.MuteState
import filter.MessagePayloadFilter
import app.chat.query.MessageChangeLogsParams
import app.chat.query.MessageListParams
import app.chat2.CoreContext
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.log.Logger
import message.BaseMessage
import message.ReactionEvent
import message.ReplyMode
import message.ThreadInfoUpdateEvent
import app.message.send.MessageCollection
import app.message.send.MessageRepository
import app.message.send.MessageSender
import app.chat.job.MessageUpsertResult
import app.request.ChannelRequest
import request.groupchannel.GetFeedChannelRequest
import app.channel.request2.GetGroupChannelRequest
import app.openchannel.request.GetOpenChannelRequest
import chat.sync.MessageChangeLogsSync
import chat.sync.SyncRequest
import app.timeout.TimeoutCallback
import network3.ApiResponse
import app.util.Either
import app.util.GapTracker
import app.concurrent.ManagedExecutor
import app.dispatch.ResultDispatcher
import app.util.TimeoutScheduler
import app.util.UpsertResultFactory
import java.util.UUID
import com.sendbird.android.internal.stats.LocalCacheEventStat
import com.sendbird.android.internal.stats.LocalCacheStat
import stats.localcache.CacheResult
import stats.localcache.CollectionEventType
import stats.localcache.StatManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Subclasses supply `fetchChannel`; everything else here is shared by the concrete message
 * collections built on this base.
 */
internal abstract class BaseMessageCollection<T : BaseChannel>(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    val messageLoader: MessageSender,
    dispatcher: ((app.dispatcher.EventDispatcher) -> Unit) -> Unit,
    userId: String,
    var channel: T,
    @JvmField
    val collectionParams: MessageListParams,
    @JvmField
    val startingPoint: Long,
    val statsCollector: StatManager
) : BaseCollection(context, channelManager, dispatcher, userId) {
    /**
     * Computed once from the runtime subclass, so logs and "already initialized" errors name the
     * concrete collection.
     */
    val className: String by lazy { javaClass.simpleName }

    /**
     * Newest server message known to this collection, advanced only by
     * `updateChannelLatestMessage`; `confirmHasNext` compares the window's newest message against
     * it.
     */
    @Volatile
    var latestMessage: BaseMessage? = null
    /**
     * Set when the server load during init fails while `hasPrevious` is false, marking that false
     * value as unverified. While it is set, `loadPrevious` still runs, and `confirmHasPrevious`
     * asks the server and then clears it.
     */
    @JvmField
    var unsafe: Boolean = false

    /**
     * Recorded by `init` and attached to every local cache event stat.
     */
    @Volatile
    var initPolicy: InitPolicy? = null

    /**
     * Every `notify*` method dispatches to this listener; `notifyCacheUpsertResults` does nothing
     * while it is null, and `cleanUp` clears it.
     */
    var eventListener: GenericChannelListener<*, *, *>? = null
    /**
     * Read and cleared only through the changelog sync source built in `requestChangeLogs2`.
     */
    var changelogToken: String? = null

    /**
     * Random per instance, so stats from different collections on the same channel can be told
     * apart.
     */
    val uuid: String
    @JvmField
    val messageRepository: MessageRepository
    /**
     * Cleared by `onAuthenticating`; while it is true, `onMessageAdded` moves `latestSyncedTs`
     * forward to a newly added message.
     */
    @JvmField
    val isAuthenticating: AtomicBoolean
    /**
     * The window itself, ordered DESC when `collectionParams.reverse` is set and ASC otherwise.
     * Every direct access to its `messages` list in this class is wrapped in
     * `synchronized(cachedMessages)`.
     */
    @JvmField
    val cachedMessages: MessageCollection
    /**
     * Writes, next-gap fills, previous-gap fills and huge-gap checks each go to their own
     * executor; `cleanUp` calls `shutdownNow` on all four.
     */
    val writeExecutor: ManagedExecutor
    val nextGapExecutor: ManagedExecutor
    val prevGapExecutor: ManagedExecutor
    val hitGapExecutor: ManagedExecutor

    /**
     * Whether newer messages may exist past the window's newest edge. It is volatile because
     * executor tasks write it and caller threads read it.
     */
    @Volatile
    @JvmField
    var hasNext = false

    /**
     * Whether older messages may exist past the window's oldest edge; it starts true and is
     * recomputed after the server load in `initializeCollection`.
     */
    @Volatile
    @JvmField
    var hasPrevious = false
    /**
     * Lower edge of the time range known to be synced, used by `applyMessageChanges` as the oldest
     * bound when the window has no oldest message.
     */
    @JvmField
    val oldestSyncedTs: GapTracker
    /**
     * Upper edge of the synced time range, the counterpart of `oldestSyncedTs`.
     */
    @JvmField
    val latestSyncedTs: GapTracker
    /**
     * Used to sort the lists returned by `getCachedMessages` and `getBelongingMessages`.
     */
    val messageComparator: MessageTimeComparator

    /**
     * At most one scheduler is kept: `createTimeoutScheduler` stops the previous one before
     * storing a new one, and `stopTimeoutScheduler` nulls it.
     */
    var timeoutScheduler: TimeoutScheduler? = null
    val eventHandler: MessageCollectionEventHandler

    /**
     * Handles reaction and thread-info events by changing the cached message in place. Only when
     * that change took effect does it route the message through `onMessageUpdated`, which
     * classifies it again and notifies.
     */
    inner class MessageCollectionEventHandler : ForwardingChannelHandler(null) {
        override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}

        /**
         * Ignored unless the collection is live and the event is for this channel.
         */
        override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
            if (!this@BaseMessageCollection.isLive() || !this@BaseMessageCollection.isCurrentChannel(channel.url)) {
                return
            }
            // Only messages already in the window are updated; a reaction on a message outside it
            // is dropped.
            val message = this@BaseMessageCollection.cachedMessages.findById(reactionEvent.messageId)
            if (message != null && message.applyReactionEvent(reactionEvent)) {
                this@BaseMessageCollection.onMessageUpdated(
                    channel, CollectionEventSource.EVENT_REACTION_UPDATED, listOf(message)
                )
            }
        }

        override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {
            if (!this@BaseMessageCollection.isLive() || !this@BaseMessageCollection.isCurrentChannel(channel.url)) {
                return
            }
            // Same rule as reactions: the target message must be in the window, and
            // `applyThreadInfoUpdateEvent` must report a change.
            val message = cachedMessages.findById(threadInfoUpdateEvent.targetMessageId)
            if (message != null && message.applyThreadInfoUpdateEvent(threadInfoUpdateEvent)) {
                onMessageUpdated(
                    channel, CollectionEventSource.EVENT_THREAD_INFO_UPDATED, listOf(message)
                )
            }
        }
    }

    /**
     * Order of steps here: the executors exist before the sync task is submitted, and the
     * lifecycle is CREATED before that task can observe it.
     */
    init {
        this.uuid = UUID.randomUUID().toString()
        this.messageRepository = MessageRepository(context, channel, collectionParams, channelManager, messageLoader)
        this.isAuthenticating = AtomicBoolean()
        this.cachedMessages = MessageCollection(if (collectionParams.reverse) SortOrder.DESC else SortOrder.ASC)
        this.writeExecutor = ManagedExecutor.create("mc-w")
        this.nextGapExecutor = ManagedExecutor.create("mc-ngap")
        this.prevGapExecutor = ManagedExecutor.create("mc-pgap")
        this.hitGapExecutor = ManagedExecutor.create("mc-hgap")
        // A starting point of `Long.MAX_VALUE` means the window starts at the newest end, so
        // nothing newer exists; any other value starts with `hasNext` true.
        this.hasNext = startingPoint != Long.MAX_VALUE
        this.hasPrevious = true
        this.oldestSyncedTs = GapTracker(Long.MAX_VALUE)
        // Both trackers collapse onto the starting point, giving an empty synced range there. For
        // a starting point of 1000, both are 1000. A starting point of 0 leaves the oldest tracker
        // at `Long.MAX_VALUE`, and `Long.MAX_VALUE` leaves the latest tracker at 0.
        this.oldestSyncedTs.set(if (startingPoint != 0L) startingPoint else Long.MAX_VALUE)
        this.latestSyncedTs = GapTracker(0L)
        this.latestSyncedTs.set(if (startingPoint != Long.MAX_VALUE) startingPoint else 0L)
        this.eventHandler = MessageCollectionEventHandler()
        setLifecycle(InitState.CREATED)
        // Queues task 0 of `MessageSyncCallable` on the write executor as soon as the collection
        // exists.
        ExecutorUtils.submitSafely(writeExecutor, MessageSyncCallable(context, this, channelManager, 0))
        this.messageComparator = MessageTimeComparator(this@BaseMessageCollection)
    }

    /**
     * Acts only when `hasPrevious` is false but `unsafe` says that value is unverified. It asks
     * the server for one message strictly older than the oldest cached one, sets `hasPrevious`
     * from whether one came back, and clears `unsafe`. An empty window, a non-group channel, a
     * failed channel lookup or a failed load all return early with `unsafe` still set, so a later
     * call can try again.
     */
    fun confirmHasPrevious() {
        Logger.logDevDefault("confirmHasPrevious(). hasPrevious: " + this.hasPrevious + ", isUnsafe: " + this.unsafe + ", cachedMessages.oldestMessage=" + cachedMessages.oldestMessage()?.summarizedToString())
        if (!this.hasPrevious && this.unsafe) {
            val oldestMessage = this.cachedMessages.oldestMessage() ?: return
            var channel: BaseChannel? = null
            try {
                channel = getChannel(channelManager, this.channel.channelType, this.channel.url)
            } catch (e2: ServiceException) {
                Logger.logDevDefault("get channel failed: $e2")
            }
            val groupChannel = channel as? GroupChannel ?: return
            val hasMessage: Boolean
            try {
                // Works on a copy so the collection's own params are untouched. One previous
                // message, none next and non-inclusive ask for at most the single message just
                // before the oldest cached timestamp.
                val params = this.collectionParams.copy()
                params.previousResultSize = 1
                params.nextResultSize = 0
                params.inclusive = false
                hasMessage = this.messageLoader.loadMessages(
                    groupChannel, Either.Right(oldestMessage.createdAt), params, false
                ).first.firstOrNull() != null
            } catch (e2: ServiceException) {
                Logger.logDevDefault("confirmHasPrevious() exception. $e2")
                return
            }
            this.hasPrevious = hasMessage
            this.unsafe = false
            Logger.logDevDefault("confirmHasPrevious() done. hasPrevious=" + this.hasPrevious)
        }
    }

    /**
     * Replaces any running scheduler. Both interval arguments are the timeout plus 1000, so a
     * remaining duration of 5000 schedules at 6000.
     */
    fun createTimeoutScheduler(timeout: Long, handler: TimeoutScheduler.Handler) {
        Logger.logDebug("createTimeoutScheduler. timeout: $timeout, previous: ${this.timeoutScheduler}")
        this.timeoutScheduler?.stop(true)
        val interval = timeout + 1000
        val scheduler = TimeoutScheduler("bmc-auh", interval, interval, false, TimeoutTask(this, 0, handler), null)
        scheduler.start()
        this.timeoutScheduler = scheduler
    }

    /**
     * Passes `clearCache = false`, so `cleanUp` also runs `PostDisposeJob`.
     */
    fun dispose() {
        Logger.logInfo(">> $className::dispose()")
        cleanUp(false)
    }

    /**
     * Once `cleanUp` has shut the executor down, nothing is submitted. Otherwise
     * `NextMessagesLoader` runs with the given bounds on the next-gap executor.
     */
    fun fillNextGap(oldestTs: Long, latestTs: Long, hasMore: Boolean) {
        Logger.logDebug(">> $className::fillNextGap(). hasMore: $hasMore, oldestTs=$oldestTs, latestTs=$latestTs")
        if (!!(this.nextGapExecutor.delegate).isShutdown) {
            return
        }
        ExecutorUtils.submitSafely(this.nextGapExecutor, NextMessagesLoader(oldestTs, hasMore, this, latestTs))
    }

    /**
     * Mirror of `fillNextGap` for older messages, using `PreviousMessagesLoader` on the
     * previous-gap executor.
     */
    fun fillPreviousGap(oldestTs: Long, latestTs: Long, hasMore: Boolean) {
        Logger.logDebug(">> $className::fillPreviousGap(). hasMore: $hasMore, oldestTs=$oldestTs, latestTs=$latestTs")
        if (!!(this.prevGapExecutor.delegate).isShutdown) {
            return
        }
        ExecutorUtils.submitSafely(this.prevGapExecutor, PreviousMessagesLoader(latestTs, hasMore, this, oldestTs))
    }

    /**
     * Reads the channel cache's stored messages for this channel rather than the window, keeps
     * those that match `collectionParams`, and sorts them with `messageComparator`. Returns an
     * empty list until `init` has started.
     */
    fun getCachedMessages(): List<BaseMessage> {
        if (!getLifecycle().initializeStarted()) {
            Logger.logWarn("Collection is not initialized.")
            return emptyList()
        }
        val comparator = messageComparator
        val messages = channelManager.channelCache.getCachedMessages(channel)
        val filteredMessages = messages.filter { message: BaseMessage ->
            collectionParams.matches(message)
        }
        val sortedMessages = filteredMessages.sortedWith(comparator)
        return sortedMessages
    }

    /**
     * Reports false until the cache stage of initialization has completed, whatever the field
     * currently holds.
     */
    fun isHasNext(): Boolean {
        if (!getLifecycle().initializeCache()) {
            Logger.logWarn("Collection is not initialized.")
            return false
        }
        return this.hasNext
    }

    /**
     * Reports false until the cache stage has completed, like `isHasNext`.
     */
    fun isHasPrevious(): Boolean {
        if (!getLifecycle().initializeCache()) {
            Logger.logWarn("Collection is not initialized.")
            return false
        }
        return this.hasPrevious
    }

    /**
     * Same filter and sort as `getCachedMessages`, but the source is the channel cache's latest
     * messages for this channel.
     */
    fun getBelongingMessages(): List<BaseMessage> {
        if (!getLifecycle().initializeStarted()) {
            Logger.logWarn("Collection is not initialized.")
            return emptyList()
        }
        val comparator = messageComparator
        val messages = channelManager.channelCache.getLatestMessages(channel)
        val filteredMessages = messages.filter { message: BaseMessage ->
            collectionParams.matches(message)
        }
        val sortedMessages = filteredMessages.sortedWith(comparator)
        return sortedMessages
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the "already started" check. A
     * disposed collection gets error 800600 and a started one gets 800100, each delivered to both
     * the cache and the API callback. Otherwise the policy is recorded, the lifecycle becomes
     * INITIALIZE_STARTED and task 0 of `TaskCallable` is queued; the method returns before any
     * loading happens.
     */
    @Synchronized
    fun init(initPolicy: InitPolicy, handler: MessageListCallback?) {
        Logger.logDebug(">> $className::init(), startingPoint=$startingPoint")
        if (isDisposed()) {
            ResultDispatcher.dispatch(handler) {
                it.onCacheResult(null, ServiceException("Collection has been disposed.", 800600))
                it.onApiResult(null, ServiceException("Collection has been disposed.", 800600))
            }
            return
        }
        if (getLifecycle().initializeStarted()) {
            ResultDispatcher.dispatch(handler) {
                it.onCacheResult(null, ServiceException(className + " is already initialized.", 800100))
                it.onApiResult(null, ServiceException(className + " is already initialized.", 800100))
            }
            return
        }
        this.initPolicy = initPolicy
        setLifecycle(InitState.INITIALIZE_STARTED)
        this.statsCollector.append(
            LocalCacheStat(
                context.useLocalCache.get(),
                LocalCacheStat.CollectionInterfaceStat(useCache = true, initPolicy = initPolicy)
            )
        )
        ExecutorUtils.submitSafely(
            writeExecutor, TaskCallable(this, handler, initPolicy, 0)
        )
    }

    fun isCurrentChannel(channelUrl: String): Boolean {
        return channelUrl == channel.url
    }

    /**
     * The guard reads as (`!isHasPrevious() && !unsafe`) `|| !isLive()`, so an unverified
     * `hasPrevious` still lets the load run. A rejected call reports by lifecycle: not yet
     * initialized, disposed, or an empty list with no error. For example, a live collection with
     * `hasPrevious` false and `unsafe` false gets an empty list.
     */
    fun loadPrevious(handler: MessageBatchCallback?) {
        Logger.logDebug(">> $className::loadPrevious(). hasPrevious: $hasPrevious, unsafe: $unsafe, isLive: ${this.isLive()}")
        if (!this.isHasPrevious() && !this.unsafe || !this.isLive()) {
            ResultDispatcher.dispatch(handler) {
                when (this.getLifecycle()) {
                    InitState.CREATED, InitState.INITIALIZE_STARTED, InitState.INITIALIZED_CACHE ->
                        it.onResult(null, ServiceException("Collection has not been initialized.", 800100))
                    InitState.DISPOSED ->
                        it.onResult(null, ServiceException("Collection has been disposed.", 800600))
                    else -> it.onResult(emptyList(), null)
                }
            }
            return
        }
        // The actual page load runs as `LoadPreviousCallable` on the write executor, queued behind
        // any earlier write work.
        ExecutorUtils.submitSafely(this.writeExecutor, LoadPreviousCallable(this, handler))
    }

    /**
     * Before the collection is live, only the four local sources accepted by
     * `isLocalSourceHandled` get through, and only after `init` has started. Added, updated and
     * deleted lists are then forwarded in that order with `patch = false`. If anything changed,
     * one more dispatch is made with the collection.
     */
    fun notifyCacheUpsertResults(result: MessageCacheUpsertResults) {
        Logger.logInfo(">> $className::notifyCacheUpsertResults(). live: ${this.isLive()}")
        if (this.eventListener == null) {
            return
        }
        if (!this.isLive()) {
            if (!getLifecycle().initializeStarted()) {
                return
            }
            if (!isLocalSourceHandled(result.source)) {
                return
            }
            Logger.logDevDefault("init started. local source: ${result.source}")
        }
        Logger.logDevDefault(
            ">> $className::notifyCacheUpsertResults(). context: ${result.source}, added: " + result.addedMessages.size + ", updated: " + result.updatedMessages.size + ", deleted: " + result.deletedMessages.size
        )
        val isChanged = result.addedMessages.isNotEmpty()
            || result.updatedMessages.isNotEmpty()
            || result.deletedMessages.isNotEmpty()
        if (result.addedMessages.isNotEmpty()) {
            notifyMessagesAdded(result.source, result.addedMessages, patch = false)
        }
        if (result.updatedMessages.isNotEmpty()) {
            notifyMessagesUpdated(result.source, result.updatedMessages, patch = false)
        }
        if (result.deletedMessages.isNotEmpty()) {
            notifyMessagesDeleted(result.source, result.deletedMessages, patch = false)
        }
        if (isChanged) {
            ResultDispatcher.dispatch(this) { isLocalSourceHandled(result.source) }
        }
    }

    /**
     * Always removes the channel from the channel cache, even when not live. The second argument
     * is the group channel's `isPublic` flag, or false when the lambda produces nothing. Only a
     * live collection then tells the listener, through the handler kind that matches it.
     */
    fun notifyChannelRemoved(source: CollectionEventSource, channelUrl: String) {
        Logger.logDevDefault("source: $source")
        val channel = channel
        val muted = NodeDispatch.dispatchByType(channel) { groupChannel: GroupChannel -> groupChannel.isPublic } ?: false
        channelManager.channelCache.deleteChannelByUrl(channel.url, muted)
        if (!this.isLive()) {
            return
        }
        ResultDispatcher.dispatch(this.eventListener) {
            if (it is GroupChannelHandler) {
                it.onChannelDeleted(GroupChannelContext(source), channelUrl)
            } else if (it is OpenChannelHandler) {
                it.onChannelDeleted(FeedChannelContext(source), channelUrl)
            }
        }
    }

    /**
     * Delivers only matching pairs: a group handler with a GroupChannel, or an open handler with a
     * FeedChannel. Any other combination is dropped without notice.
     */
    fun notifyChannelUpdated(source: CollectionEventSource) {
        Logger.logDevDefault("source: $source")
        if (!this.isLive()) {
            return
        }
        val channel = this.channel
        ResultDispatcher.dispatch(this.eventListener) {
            if (it is GroupChannelHandler) {
                if (channel is GroupChannel) {
                    it.onChannelUpdated(GroupChannelContext(source), channel)
                }
            } else if (it is OpenChannelHandler) {
                if (channel is FeedChannel) {
                    it.onChannelUpdated(FeedChannelContext(source), channel)
                }
            }
        }
    }

    /**
     * An empty list is ignored, and the same not-live gate as `notifyCacheUpsertResults` applies.
     * Each message has the payload filter applied in place before dispatch, and the group context
     * carries only the first message's sending status. `patch = true` adds one more
     * `isLocalSourceHandled` call at the end.
     */
    fun notifyMessagesAdded(source: CollectionEventSource, messages: List<BaseMessage>, patch: Boolean) {
        Logger.logDevDefault("source: $source, messages: ${messages.size}")
        if (messages.isEmpty()) {
            return
        }
        if (!this.isLive()) {
            if (!getLifecycle().initializeStarted()) {
                return
            }
            if (!isLocalSourceHandled(source)) {
                return
            }
            Logger.logDevDefault("init started. local source: $source")
        }
        for (message in messages) {
            message.applyPayloadFilter(collectionParams.messagePayloadFilter)
        }
        val channel = this.channel
        ResultDispatcher.dispatch(this.eventListener) {
            if (it is GroupChannelHandler) {
                if (channel is GroupChannel) {
                    it.onMessagesAdded(MessageContext(source, messages[0].sendingStatus()), channel, messages)
                }
            } else if (it is OpenChannelHandler) {
                if (channel is FeedChannel) {
                    it.onMessagesAdded(NotificationContext(source), channel, messages)
                }
            }
        }
        if (patch) {
            isLocalSourceHandled(source)
        }
    }

    /**
     * Same gate and dispatch as `notifyMessagesAdded`, without the payload filter, since these
     * messages are being removed.
     */
    fun notifyMessagesDeleted(source: CollectionEventSource, messages: List<BaseMessage>, patch: Boolean) {
        Logger.logDevDefault("source: $source, messages: ${messages.size}")
        if (messages.isEmpty()) {
            return
        }
        if (!this.isLive()) {
            if (!getLifecycle().initializeStarted()) {
                return
            }
            if (!isLocalSourceHandled(source)) {
                return
            }
            Logger.logDevDefault("init started. local source: $source")
        }
        val channel = this.channel
        ResultDispatcher.dispatch(this.eventListener) {
            if (it is GroupChannelHandler) {
                if (channel is GroupChannel) {
                    it.onMessagesDeleted(MessageContext(source, messages[0].sendingStatus()), channel, messages)
                }
            } else if (it is OpenChannelHandler) {
                if (channel is FeedChannel) {
                    it.onMessagesDeleted(NotificationContext(source), channel, messages)
                }
            }
        }
        if (patch) {
            isLocalSourceHandled(source)
        }
    }

    /**
     * Same path as `notifyMessagesAdded`, including the in-place payload filter, but it calls the
     * listeners' update methods.
     */
    fun notifyMessagesUpdated(source: CollectionEventSource, messages: List<BaseMessage>, patch: Boolean) {
        Logger.logDevDefault("source: $source, messages: ${messages.size}")
        if (messages.isEmpty()) {
            return
        }
        if (!this.isLive()) {
            if (!getLifecycle().initializeStarted()) {
                return
            }
            if (!isLocalSourceHandled(source)) {
                return
            }
            Logger.logDevDefault("init started. local source: $source")
        }
        for (message in messages) {
            message.applyPayloadFilter(collectionParams.messagePayloadFilter)
        }
        val channel = this.channel
        ResultDispatcher.dispatch(this.eventListener) {
            if (it is GroupChannelHandler) {
                if (channel is GroupChannel) {
                    it.onMessagesUpdated(MessageContext(source, messages[0].sendingStatus()), channel, messages)
                }
            } else if (it is OpenChannelHandler) {
                if (channel is FeedChannel) {
                    it.onMessagesUpdated(NotificationContext(source), channel, messages)
                }
            }
        }
        if (patch) {
            isLocalSourceHandled(source)
        }
    }

    /**
     * Fetches the channel on the calling thread. A failure with code 400108 or 400201 is handled
     * as the channel being removed; other codes only log. On success the stored channel is
     * replaced. For a group channel, member state NONE is handled as removal; otherwise an update
     * is sent, and a muted state also queues `checkMuted`.
     */
    fun refreshChannel(source: CollectionEventSource) {
        Logger.logDebug("refreshChannel. $source")
        val channel = try {
            fetchChannel()
        } catch (e2: ServiceException) {
            val code = e2.code
            Logger.logDevDefault(">> $className::refreshChannel(). e: $code")
            if (code == 400108 || code == 400201) {
                notifyChannelRemoved(source, this.channel.url)
            }
            return
        }
        this.channel = channel
        NodeDispatch.dispatchByType(channel) { groupChannel: GroupChannel ->
            if (groupChannel.myMemberState == MemberState.NONE) {
                notifyChannelRemoved(source, groupChannel.url)
            } else {
                notifyChannelUpdated(source)
                if (groupChannel.myMutedState == MuteState.MUTED) {
                    checkMuted(MuteState.MUTED)
                }
            }
        }
    }

    /**
     * Collections still in CREATED or already DISPOSED report the error through the callback.
     * Otherwise `FailedMessageRemover` is built with this collection cast to
     * `GroupChannelCollection` and queued on the write executor.
     */
    fun removeFailedMessages(failedMessages: List<BaseMessage>, handler: FinishCallback?) {
        Logger.logDebug(">> $className::removeFailedMessages(). size: ${failedMessages.size}. lifecycle: ${getLifecycle()}")
        try {
            ensureInitialized()
        } catch (e2: ServiceException) {
            ResultDispatcher.dispatch(handler) { it.onFinish(e2) }
            return
        }
        ExecutorUtils.submitSafely(
            writeExecutor, FailedMessageRemover(this as GroupChannelCollection, failedMessages, handler)
        )
    }

    /**
     * Forwards to the open `requestChangeLogs2`, so subclasses change the behaviour by overriding
     * that method.
     */
    fun requestChangeLogs() = requestChangeLogs2()

    /**
     * Only a live collection syncs. It builds a sync source over `changelogToken`, replaces the
     * repository's changelog sync with a new `MessageChangeLogsSync` whose payload filter is all
     * true, and queues task 2 of `CollectionTaskCallable` with a `MessageChangeLogsHandler` on the
     * repository's changelog executor.
     */
    open fun requestChangeLogs2() {
        Logger.logDebug(">> $className::requestChangeLogs()")
        if (!isLive()) {
            return
        }
        val changelogSyncSource = object : ChangelogSyncSource {
            override fun getToken(): String? = this@BaseMessageCollection.changelogToken

            // Without a token, the sync starts from the oldest cached message's `createdAt`, or
            // from the context's `changelogBaseTs` when the window is empty.
            override fun getDefaultTimestamp(): Long? {
                val oldest = this@BaseMessageCollection.cachedMessages.oldestMessage()
                if (oldest != null) {
                    Logger.logDevDefault("oldestMessage=${oldest.messageId}, ts=${oldest.createdAt}")
                    return oldest.createdAt
                }
                Logger.logDevDefault("changelogBaseTs=" + this@BaseMessageCollection.context.changelogBaseTs)
                return this@BaseMessageCollection.context.changelogBaseTs
            }

            override fun clearToken() {
                this@BaseMessageCollection.changelogToken = null
            }
        }
        val messageCallback = MessageChangeLogsHandler(this)
        val messageRepository = this.messageRepository
        Logger.logDebug(">> MessageRepository::requestMessageChangeLogs()")
        val params = messageRepository.params
        // Falls back to `ReplyMode.ALL` when the repository has no params.
        val replyMode = params?.replyType ?: ReplyMode.ALL
        val messageChangeLogCollection = MessageChangeLogsSync(
            messageRepository.context, messageRepository.channelManager, messageRepository.channel, MessageChangeLogsParams(
                MessagePayloadFilter(true, true, true, true), replyMode
            ), changelogSyncSource
        )
        // The old sync is disposed before the new one is stored, so the repository holds one
        // changelog sync at a time.
        messageRepository.changeLogsSync?.dispose()
        messageRepository.changeLogsSync = messageChangeLogCollection
        ExecutorUtils.submitSafely(
            messageRepository.changeLogsExecutor,
            CollectionTaskCallable(messageRepository, 2, messageCallback)
        )
    }

    /**
     * Runs under `lock`. Whether initialization had finished is captured before `super.cleanUp`
     * runs, and `PostDisposeJob` receives that value. Afterwards both paging flags are false, so
     * `loadPrevious` and `fillNextGap` callers see nothing more to load.
     */
    final override fun cleanUp(clearCache: Boolean) {
        synchronized(this.lock) {
            val hasBeenInitialized = getLifecycle().initializeDone()
            Logger.logDevDefault(">> $className::cleanUp($clearCache). hasBeenInitialized: $hasBeenInitialized")
            super.cleanUp(clearCache)
            stopTimeoutScheduler()
            this.eventListener = null
            // `shutdownNow` on every executor also makes `fillNextGap` and `fillPreviousGap`
            // return early from now on.
            this.writeExecutor.shutdownNow()
            this.nextGapExecutor.shutdownNow()
            this.prevGapExecutor.shutdownNow()
            this.hitGapExecutor.shutdownNow()
            val repository = this.messageRepository
            Logger.logDebug(">> MessageRepository::dispose()")
            repository.changeLogsSync?.dispose()
            repository.changeLogsSync?.dispose()
            repository.changeLogsSync = null
            repository.changeLogsExecutor.shutdownNow()
            repository.backSync?.dispose()
            repository.backSync?.dispose()
            repository.backSync = null
            repository.backSyncExecutor.shutdownNow()
            this.hasNext = false
            this.hasPrevious = false
            // `PostDisposeJob` gets its own one-thread executor. Calling `shutdown` right after
            // submitting lets the queued job finish while letting the thread end once it has.
            if (!clearCache) {
                val executorService = Executors.newSingleThreadExecutor()
                ExecutorUtils.submitSafely(
                    executorService, PostDisposeJob(this, hasBeenInitialized)
                )
                executorService.shutdown()
            }
        }
    }

    /**
     * Hands the request to the channel cache's sync manager, with a `BackSyncCallback` bound to
     * this collection.
     */
    fun runBackSync(syncRequest: SyncRequest) {
        Logger.logDebug("runBackSync: $syncRequest")
        val value = BackSyncCallback(this)
        channelManager.channelCache.syncManager.connect(syncRequest, value)
    }

    fun stopTimeoutScheduler() {
        Logger.logDebug("stopTimeoutScheduler. ${timeoutScheduler}")
        this.timeoutScheduler?.stop(true)
        this.timeoutScheduler = null
    }

    /**
     * Rejects only CREATED and DISPOSED, so a collection whose init has started but not finished
     * passes.
     */
    @Throws(ServiceException::class)
    fun ensureInitialized() {
        when (getLifecycle()) {
            InitState.DISPOSED -> throw ServiceException("Collection has been disposed.", 800600)
            InitState.CREATED -> throw ServiceException("Collection has not been initialized.", 800100)
            else -> return
        }
    }

    /**
     * Does nothing while `hasNext` is false. A null candidate is replaced by a server query for
     * the single newest message, with every payload part turned off. `latestMessage` only moves
     * forward: with a current value of 500, a candidate at 500 returns false and one at 600
     * returns true. Any exception leaves it unchanged and returns false.
     */
    fun updateChannelLatestMessage(message: BaseMessage?): Boolean {
        if (!this.hasNext) {
            return false
        }
        Logger.logDebug("updateChannelLatestMessage(). message: ${message?.summarizedToString()}")
        var latest = message
        try {
            if (latest == null) {
                val params = this.collectionParams.copy()
                params.previousResultSize = 1
                params.nextResultSize = 0
                params.inclusive = false
                params.messagePayloadFilter = MessagePayloadFilter(false, false, false, false)
                latest = messageLoader.loadMessages(channel, Either.Right(Long.MAX_VALUE), params, false).first.firstOrNull()
            }
            if (latest != null) {
                val latestTs = this.latestMessage?.createdAt ?: 0L
                if (latest.createdAt > latestTs) {
                    this.latestMessage = latest
                    Logger.logDebug("new latestMessage=${this.latestMessage}")
                    return true
                }
            }
        } catch (e2: Exception) {
            // a failed lookup leaves the latest message unchanged
        }
        Logger.logDebug("latestMessage not changed; latestMessage=${this.latestMessage}")
        return false
    }

    /**
     * The list's last element is the candidate. If it advanced `latestMessage`, a second call with
     * null asks the server for its newest message, so `latestMessage` can move past the loaded
     * batch.
     */
    fun updateLatestMessageFrom(
        messages: ArrayList<BaseMessage>
    ) {
        val latestMessage = messages.lastOrNull() ?: return
        if (updateChannelLatestMessage(latestMessage)) {
            updateChannelLatestMessage(null)
        }
    }

    /**
     * Classifies each message against the window. With an empty window, a matching message is ADD
     * and anything else is NONE. Otherwise a matching message counts as in view when its time lies
     * inside [oldest, latest], or beyond an edge in a direction with no more messages; in view
     * gives UPDATE if present and ADD if not, and out of view gives DELETE if present and NONE if
     * not. A non-matching message is DELETE if present. Example: window 100–200 with `hasNext`
     * true, a new message at 250 is NONE and one at 150 is ADD.
     */
    fun applyMessageChanges(source: CollectionEventSource, messages: List<BaseMessage>): MessageCacheUpsertResults {
        Logger.logDevDefault("source: $source, messages: ${messages.size}")
        val grouped = mutableMapOf<ChangeType, MutableList<BaseMessage>>()
        for (message in messages) {
            val belongsTo = collectionParams.matches(message)
            val isEmpty = synchronized(cachedMessages) { cachedMessages.messages.isEmpty() }
            val changeType = if (isEmpty) {
                if (belongsTo) ChangeType.ADD else ChangeType.NONE
            } else {
                val contains = synchronized(cachedMessages) { cachedMessages.messages.contains(message) }
                Logger.logDevDefault("++ contains = $contains, belongsTo = $belongsTo")
                if (belongsTo) {
                    val messageTs = message.createdAt
                    // Window edges come from cached messages and fall back to the synced trackers
                    // only when the window has none.
                    val oldestTs = this.cachedMessages.oldestMessage()?.createdAt ?: this.oldestSyncedTs.get()
                    val latestTs = this.cachedMessages.latestMessage()?.createdAt ?: this.latestSyncedTs.get()
                    val shouldAdd = messageTs in oldestTs..latestTs ||
                        (messageTs <= oldestTs && !this.hasPrevious) ||
                        (messageTs >= latestTs && !this.hasNext)
                    Logger.logDevDefault("shouldAddMessageToView(). message: " + message.summarizedToString() + ", oldestMessage: " + this.cachedMessages.oldestMessage()?.summarizedToString() + ", oldest/latestTs: [$oldestTs/$latestTs], shouldAdd: $shouldAdd")
                    if (shouldAdd) {
                        if (contains) ChangeType.UPDATE else ChangeType.ADD
                    } else {
                        if (contains) ChangeType.DELETE else ChangeType.NONE
                    }
                } else {
                    if (contains) ChangeType.DELETE else ChangeType.NONE
                }
            }
            grouped.getOrPut(changeType) { mutableListOf() }.add(message)
        }
        val added = grouped[ChangeType.ADD] ?: emptyList()
        // Copied into a mutable list so that children updated by a thread parent can be appended
        // below.
        val updated = grouped[ChangeType.UPDATE]?.let { ArrayList<BaseMessage>(it) } ?: ArrayList()
        val deleted = grouped[ChangeType.DELETE] ?: emptyList()
        // When replies are shown and parent info is included, each thread parent in the input is
        // pushed into its cached children. Only children whose `applyParentMessage` reports a
        // change are appended to the updated list.
        if (collectionParams.replyType != ReplyMode.NONE && collectionParams.messagePayloadFilter.includeParentMessageInfo) {
            val parents = messages.filter { it.isThreadParent() }
            val children = ArrayList<BaseMessage>()
            for (parent in parents) {
                Logger.logDevDefault("$className::updateParentMessageInChildMessages(). parentMessage: ${parent.messageId}")
                children.addAll(cachedMessages.filter(MessageMatcher(parent)).filter { it.applyParentMessage(parent) })
            }
            updated.addAll(children)
        }
        // NONE messages are dropped here. Deletions go straight to the underlying list under the
        // same lock used for the `contains` checks.
        cachedMessages.insertAll(added)
        cachedMessages.updateAll(updated)
        synchronized(cachedMessages) {
            cachedMessages.messages.removeAll(deleted)
        }
        return MessageCacheUpsertResults(source, added, updated, deleted)
    }

    /**
     * Reauthentication starts a channel fetch and changelog sync through `syncChangeLogs`.
     */
    final override fun onAuthenticated() {
        Logger.logInfo(">> BaseMessageCollection::onAuthenticated()")
        syncChangeLogs()
    }

    /**
     * Resets the flag to false whether or not this follows a reconnect.
     */
    final override fun onAuthenticating(fromReconnect: Boolean) {
        Logger.logInfo(">> BaseMessageCollection::onAuthenticating(), fromReconnect$fromReconnect")
        isAuthenticating.set(false)
    }

    /**
     * Leaving the channel is handled exactly like its deletion.
     */
    final override fun onChannelLeftSelf(channel: BaseChannel, source: CollectionEventSource) {
        onChannelDeleted(source, channel.url, channel.channelType)
    }

    /**
     * Events for other channels are ignored. The mute timeout is stopped before the removal is
     * announced, so it cannot fire for a removed channel.
     */
    final override fun onChannelDeleted(source: CollectionEventSource, channelUrl: String, channelType: ChannelType) {
        Logger.logDebug(">> $className::onChannelDeleted() source=$source")
        if (isCurrentChannel(channelUrl)) {
            stopTimeoutScheduler()
            notifyChannelRemoved(source, channelUrl)
        }
    }

    final override fun onChannelUpdated(channel: BaseChannel, source: CollectionEventSource) {
        Logger.logDebug(">> $className::onChannelUpdated() source=$source")
        if (isCurrentChannel(channel.url)) {
            notifyChannelUpdated(source)
        }
    }

    /**
     * Sends a single update when the current channel appears anywhere in the list, however many
     * times it appears.
     */
    final override fun onChannelsUpdated(source: CollectionEventSource, channels: List<BaseChannel>) {
        Logger.logDebug(">> $className::onChannelsUpdated() source=$source")
        if (channels.firstOrNull { isCurrentChannel(it.url) } != null) {
            notifyChannelUpdated(source)
        }
    }

    /**
     * A null restriction or a remaining duration of 0 or less stops the timer. A positive duration
     * starts a scheduler whose handler is task 4 of `TimeoutCallback`.
     */
    final override fun onCurrentUserMuteChanged(restrictionInfo: RestrictionInfo?) {
        Logger.logDebug("onCurrentUserMuteChanged. restrictionInfo: $restrictionInfo")
        val duration = restrictionInfo?.remainingDuration ?: 0L
        if (duration > 0L) {
            createTimeoutScheduler(duration, TimeoutCallback(4, this))
        } else {
            stopTimeoutScheduler()
        }
    }

    final override fun onDisconnected(isLogout: Boolean) {
        Logger.logInfo(">> BaseMessageCollection::onDisconnected(), logout: $isLogout")
        stopTimeoutScheduler()
    }

    /**
     * Messages for other channels are ignored. While `hasNext` is true, classification is moved to
     * the write executor, and on that path the result is not passed to `notifyCacheUpsertResults`.
     * Otherwise the message is applied on the calling thread and notified directly.
     */
    final override fun onMessageAdded(source: CollectionEventSource, channel: BaseChannel, message: BaseMessage) {
        Logger.logInfo(">> " + className + "::onMessageAdded(" + source + ", " + channel.url + ", " + message.summarizedToString() + "). currentChannel: " + this.channel.url + ", hasNext: " + this.hasNext)
        if (!isCurrentChannel(channel.url)) {
            return
        }
        if (this.hasNext) {
            // Case 2 of the R8 holder app.callbacks3.CaseCallable: the message is applied on the write executor.
            ExecutorUtils.submitSafely(this.writeExecutor, Callable { applyMessageChanges(source, listOf(message)) })
            return
        }
        val result = applyMessageChanges(source, listOf(message))
        if (result.addedMessages.isNotEmpty() && isAuthenticating.get()) {
            // Only the first added message's timestamp is used, and only while the flag is set.
            this.latestSyncedTs.update(result.addedMessages[0].createdAt)
        }
        notifyCacheUpsertResults(result)
    }

    /**
     * Finds and removes the message by id in a single locked step, so no other access to the list
     * can happen between the check and the removal. An id not in the window produces no
     * notification.
     */
    final override fun onMessageDeleted(source: CollectionEventSource, channel: BaseChannel, messageId: Long) {
        Logger.logDebug(">> ${this.className}::onMessageDeleted($source, ${channel.url}, $messageId). currentChannel: ${this.channel.url}")
        if (isCurrentChannel(channel.url)) {
            val deletedMessage = synchronized(cachedMessages) {
                val found = cachedMessages.messages.firstOrNull { it.messageId == messageId }
                if (found != null) {
                    cachedMessages.messages.remove(found)
                }
                found
            }
            if (deletedMessage != null) {
                notifyMessagesDeleted(source, listOf(deletedMessage), true)
            }
        }
    }

    /**
     * Also the path taken by the reaction and thread-info handlers above: the messages are
     * classified again, then the results are notified.
     */
    final override fun onMessageUpdated(channel: BaseChannel, source: CollectionEventSource, messages: List<BaseMessage>) {
        val ids = messages.map { it.summarizedToString() }
        Logger.logDebug(">> $className::onMessageUpdated($source, ${channel.url}, $ids). currentChannel: ${this.channel.url}")
        if (isCurrentChannel(channel.url)) {
            val result = applyMessageChanges(source, messages)
            notifyCacheUpsertResults(result)
        }
    }

    /**
     * Each event stat records the channel, starting point, policy, uuid and the configured maximum
     * database size alongside the measured result.
     */
    fun appendLocalCacheEventStat(key: CollectionEventType, event: CacheResult) {
        Logger.logDevDefault("appendLocalCacheEventStat(measuredOn: $key, event: $event)")
        this.statsCollector.append(
            LocalCacheEventStat(
                channel.url, startingPoint, key, event,
                context.options.localCacheConfig.maxDbSize, initPolicy, context.useLocalCache.get(), uuid
            )
        )
    }

    /**
     * Only a live collection queues `ChannelFetchTask` on the write executor.
     */
    fun syncChangeLogs() {
        if (!isLive()) {
            return
        }
        ExecutorUtils.submitSafely(writeExecutor, ChannelFetchTask(this))
    }

    /**
     * Only group channels are checked; task 1 of `TaskCallable` runs on the write executor with
     * the expected state.
     */
    fun checkMuted(expectedMutedState: MuteState) {
        Logger.logDebug("checkMuted. expectedMutedState: $expectedMutedState")
        val channel = this.channel
        if (channel !is GroupChannel) {
            return
        }
        ExecutorUtils.submitSafely(writeExecutor, TaskCallable(this, expectedMutedState, channel, 1))
    }

    /**
     * Clears `hasNext` once the window reaches the newest known message. With `latestMessage` at
     * 900, a cached newest at 900 clears it and one at 850 keeps it. Without a `latestMessage`
     * nothing changes.
     */
    fun confirmHasNext() {
        if (!this.hasNext) {
            return
        }
        val currentLastMessage =
            this.latestMessage ?: return
        Logger.logDebug("confirmHasNext(). currentLastMessage=${currentLastMessage.summarizedToString()}, cachedMessages.latestMessage=${cachedMessages.latestMessage()?.summarizedToString()}")
        val cachedLatest = cachedMessages.latestMessage()
        if (cachedLatest != null && cachedLatest.createdAt >= currentLastMessage.createdAt) {
            this.hasNext = false
        }
        Logger.logDebug("confirmHasNext() done. hasNext=$hasNext")
    }

    /**
     * Called by `refreshChannel`, which reads the thrown exception's code to tell a removed
     * channel from other failures.
     */
    @Throws(ServiceException::class)
    abstract fun fetchChannel(): T

    // The names the gap-fill and load tasks use for the members above.
    val cache: MessageCollection get() = cachedMessages
    val oldestTs: GapTracker get() = oldestSyncedTs
    val latestTs: GapTracker get() = latestSyncedTs
    val loaded: AtomicBoolean get() = isAuthenticating
    val repository: MessageRepository get() = messageRepository
    val config: MessageListParams get() = collectionParams
    val baseTs: Long get() = startingPoint
    fun appendCacheStat(key: CollectionEventType, event: CacheResult) = appendLocalCacheEventStat(key, event)
    fun appendLocalCacheEventStat2(key: CollectionEventType, event: CacheResult) = appendLocalCacheEventStat(key, event)
    fun fillNextGap2(oldestTs: Long, latestTs: Long, hasMore: Boolean) = fillNextGap(oldestTs, latestTs, hasMore)
    fun fillPreviousGap2(oldestTs: Long, latestTs: Long, hasMore: Boolean) = fillPreviousGap(oldestTs, latestTs, hasMore)
    fun startTimeoutScheduler(timeout: Long, handler: TimeoutScheduler.Handler) = createTimeoutScheduler(timeout, handler)
    fun refreshChannel2(source: CollectionEventSource) = refreshChannel(source)
    fun updateChannelLatestMessage2(message: BaseMessage?) = updateChannelLatestMessage(message)
    fun confirmHasNext2() = confirmHasNext()
    /**
     * Current lifecycle, read through `getLifecycle`.
     */
    val initState: InitState get() = getLifecycle()
    val baseMessageCollection2: BaseMessageCollection<T> get() = this
    fun confirmHasPrevious2() = confirmHasPrevious()
    /** Runs SyncTask 0 (fetch the channel, then check for a huge gap and fill it) on the gap executor. */
    fun internalCheckHugeGapAndFillGap() {
        ExecutorUtils.submitSafely(hitGapExecutor, SyncTask(0, this))
    }

    companion object {
        /**
         * True only for the four local message states: pending created, failed, canceled and
         * resend started. These are the only events that reach the listener after `init` has
         * started but before the collection is live.
         */
        @JvmStatic
        fun isLocalSourceHandled(source: CollectionEventSource): Boolean {
            return listOf(
                CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
                CollectionEventSource.LOCAL_MESSAGE_FAILED,
                CollectionEventSource.LOCAL_MESSAGE_CANCELED,
                CollectionEventSource.LOCAL_MESSAGE_RESEND_STARTED
            ).contains(source)
        }

        @JvmStatic
        fun initializeCollection(
            collection: BaseMessageCollection<*>,
            handler: MessageListCallback?,
            initPolicy: InitPolicy
        ) {
            if (collection.getLifecycle().initializeCache()) {
                ResultDispatcher.dispatch(handler) {
                    it.onCacheResult(null, ServiceException(collection.className + " is already initialized.", 800100))
                    it.onApiResult(null, ServiceException(collection.className + " is already initialized.", 800100))
                }
                return
            }
            val startingPoint = collection.startingPoint
            collection.hasPrevious = true
            collection.hasNext = startingPoint != Long.MAX_VALUE
            synchronized(collection.cachedMessages) {
                collection.cachedMessages.messages.clear()
            }
            val cacheErr = AtomicReference<ServiceException>()
            var cachedList: List<BaseMessage> = emptyList()
            try {
                try {
                    if (collection.isDisposed()) {
                        throw ServiceException("Collection has been disposed.", 800600)
                    }
                    // A disposed collection is checked right before each stage, turning a disposal
                    // that happened in the meantime into an 800600 error for that stage.
                    cachedList = collection.messageRepository.loadCachedMessages(startingPoint)
                    Logger.logDevDefault("initialize::cachedList size: " + cachedList.size)
                    collection.cachedMessages.addAll(cachedList)
                } catch (e2: Exception) {
                    Logger.logErrorException(e2)
                    cacheErr.set(ServiceException(e2))
                }
            } finally {
                // In a `finally`, so the lifecycle reaches INITIALIZED_CACHE and the cache
                // callback fires even when loading threw.
                collection.setLifecycle(InitState.INITIALIZED_CACHE)
                reportInitCache(collection, cacheErr, handler)
            }
            val loadedResult = AtomicReference<MessageBatch>()
            val loadedErr = AtomicReference<ServiceException>()
            try {
                try {
                    if (collection.isDisposed()) {
                        throw ServiceException("Collection has been disposed.", 800600)
                    }
                    val repository = collection.messageRepository
                    Logger.logDebug(">> MessageRepository::loadPreviousAndNextWithoutCache()")
                    val apiResult = repository.loadPreviousAndNext(startingPoint, repository.channel, repository.params)
                    Logger.logDebug("initialize::apiList size: ${apiResult.messages.size}, policy: $initPolicy")
                    // Compares the request ids of cached and server messages as sets, so order
                    // does not matter: a cache of {a, b} and a server result of {b, a} is a hit,
                    // while {a} against {a, c} is a miss.
                    val caches = LinkedHashSet<Any?>()
                    for (cached in cachedList) {
                        caches.add(cached.requestId())
                    }
                    val apis = LinkedHashSet<Any?>()
                    for (loaded in apiResult.messages) {
                        apis.add(loaded.requestId())
                    }
                    val measuredOn = CollectionEventType.INITIAL_LOAD
                    collection.appendLocalCacheEventStat(
                        measuredOn, if (caches == apis) CacheResult.CACHE_HIT else CacheResult.CACHE_MISS
                    )
                    // With this policy, cached messages the server did not return leave the window
                    // before the server result is inserted. A CACHE_FETCH stat is appended in
                    // addition to the hit or miss.
                    if (initPolicy == InitPolicy.CACHE_AND_REPLACE_BY_API) {
                        synchronized(collection.cachedMessages) {
                            collection.cachedMessages.messages.clear()
                        }
                        collection.appendLocalCacheEventStat(measuredOn, CacheResult.CACHE_FETCH)
                    }
                    // Messages whose upsert turned a pending or failed message into a succeeded
                    // one are taken out of the batch. Those upserts reach the listener as updates
                    // in `reportInitResult` instead.
                    val messages = excludeSucceededMessages(
                        collection.cachedMessages.insertAll(apiResult.messages), apiResult.upsertResults
                    )
                    loadedResult.set(MessageBatch(messages, UpsertResultFactory.toMessages(apiResult.upsertResults)))
                    Logger.logDevDefault("params size: [" + collection.collectionParams.previousResultSize + "," + collection.collectionParams.nextResultSize + "]")
                    Logger.logDebug("count before/after: [" + collection.cachedMessages.countBefore(startingPoint, false) + " / " + collection.cachedMessages.countAfter(startingPoint, false) + "]")
                    // Counts exclude the starting point itself. With `previousResultSize` 30, 30
                    // older messages set `hasPrevious` and 12 clear it. For newer messages,
                    // exactly `nextResultSize` could mean the window ends right at the newest, so
                    // `latestMessage` is refreshed and `confirmHasNext` may clear the flag; a
                    // larger count keeps `hasNext` true without a check.
                    collection.hasPrevious = collection.cachedMessages.countBefore(startingPoint, false) >= collection.collectionParams.previousResultSize
                    val countAfter = collection.cachedMessages.countAfter(startingPoint, false)
                    collection.hasNext = countAfter >= collection.collectionParams.nextResultSize
                    if (countAfter == collection.collectionParams.nextResultSize) {
                        collection.updateLatestMessageFrom(messages)
                        collection.confirmHasNext()
                    }
                    Logger.logDebug("++ hasPrevious=${collection.hasPrevious}, hasNext=${collection.hasNext}")
                    // With nothing newer expected, messages after the newest cached timestamp (0
                    // for an empty window) are fetched. Any that get inserted are appended to the
                    // result already being reported.
                    if (!collection.hasNext) {
                        val lastMessage: BaseMessage? = collection.cachedMessages.latestMessage()
                        val latestCachedTs = lastMessage?.timestamp() ?: 0L
                        val newerMessages = collection.messageRepository.loadMessagesAfter(latestCachedTs)
                        val list = collection.cachedMessages.insertAll(newerMessages)
                        if (list.isNotEmpty()) {
                            loadedResult.get().messages.addAll(list)
                        }
                        Logger.logDebug("-- list size = " + list.size)
                    }
                    // On success, the synced range is widened to the window's actual edges.
                    if (collection.cachedMessages.size() != 0) {
                        val oldest: BaseMessage? = collection.cachedMessages.oldestMessage()
                        if (oldest != null) {
                            collection.oldestSyncedTs.set(oldest.timestamp())
                        }
                        collection.cachedMessages.latestMessage()?.also {
                            collection.latestSyncedTs.set(it.timestamp())
                        }
                    }
                } catch (e2: Exception) {
                    Logger.logDebug("Failed from api: " + e2.message)
                    // After a server failure, the cached window stays. If the channel's message
                    // chunk covers all cached messages, the whole window counts as synced. If it
                    // does not, both trackers collapse onto one edge: the newest message for a
                    // starting point of `Long.MAX_VALUE`, the oldest for 0, and no change for any
                    // other starting point.
                    if (collection.cachedMessages.size() > 0) {
                        val cachedItems = synchronized(collection.cachedMessages) {
                            collection.cachedMessages.messages.toList()
                        }
                        val channelOrNull: BaseChannel? = try {
                            getChannel(collection.channelManager, collection.channel.channelType, collection.channel.url)
                        } catch (channelError: ServiceException) {
                            Logger.logDevDefault("get channel failed: $channelError")
                            null
                        }
                        val channelGaps = if (channelOrNull != null) {
                            when (channelOrNull.channelType) {
                                ChannelType.GROUP -> (channelOrNull as GroupChannel).messageChunk
                                ChannelType.FEED -> (channelOrNull as FeedChannel).groupChannel.messageChunk
                                else -> null
                            }
                        } else {
                            null
                        }
                        if (channelGaps == null || !channelGaps.contains(cachedItems)) {
                            val sp = collection.startingPoint
                            if (sp == Long.MAX_VALUE) {
                                Logger.logDevDefault("setting syncedTs to latest message[" + collection.cachedMessages.latestMessage()?.timestamp() + "]. (sp=Long.MAX_VALUE)")
                                val latest: BaseMessage? = collection.cachedMessages.latestMessage()
                                if (latest != null) {
                                    collection.latestSyncedTs.set(latest.timestamp())
                                    collection.oldestSyncedTs.set(latest.timestamp())
                                }
                            } else if (sp == 0L) {
                                Logger.logDevDefault("setting syncedTs to oldest message[" + collection.cachedMessages.oldestMessage()?.timestamp() + "]. (sp=0)")
                                val oldest: BaseMessage? = collection.cachedMessages.oldestMessage()
                                if (oldest != null) {
                                    collection.latestSyncedTs.set(oldest.timestamp())
                                    collection.oldestSyncedTs.set(oldest.timestamp())
                                }
                            }
                        } else {
                            Logger.logDevDefault("expanding syncedTs")
                            val oldest: BaseMessage? = collection.cachedMessages.oldestMessage()
                            if (oldest != null) {
                                collection.oldestSyncedTs.set(oldest.timestamp())
                            }
                            val latest: BaseMessage? = collection.cachedMessages.latestMessage()
                            if (latest != null) {
                                collection.latestSyncedTs.set(latest.timestamp())
                            }
                        }
                    }
                    // A false `hasPrevious` here was never confirmed by the server, so it is
                    // marked `unsafe` and later rechecked by `confirmHasPrevious`.
                    if (!collection.hasPrevious) {
                        collection.unsafe = true
                    }
                    loadedErr.set(ServiceException(e2))
                }
            } finally {
                // In a `finally`, so the API callback and the move to INITIALIZED happen whether
                // the server load succeeded or not.
                reportInitResult(collection, handler, loadedErr, loadedResult)
            }
        }

        /**
         * Dispatches through `ResultDispatcher` with the collection. On success the handler
         * receives a copy of the window taken under its lock, so later changes to the window do
         * not show up in the delivered list.
         */
        private fun reportInitCache(
            collection: BaseMessageCollection<*>,
            initError: AtomicReference<ServiceException>,
            handler: MessageListCallback?
        ) {
            ResultDispatcher.dispatch(collection) {
                val error = initError.get()
                if (error == null) {
                    if (handler != null) {
                        val cached = synchronized(collection.cachedMessages) {
                            collection.cachedMessages.messages.toList()
                        }
                        handler.onCacheResult(cached, null)
                    }
                } else {
                    handler?.onCacheResult(null, error)
                }
            }
        }

        /**
         * Moves the lifecycle to INITIALIZED before refreshing the channel and requesting
         * changelogs, since both are affected by whether the collection is live. On success the
         * API callback gets the batch, and any pending- or failed-to-succeeded upserts follow as
         * updates with source EVENT_MESSAGE_SENT and `patch = true`.
         */
        private fun reportInitResult(
            collection: BaseMessageCollection<*>,
            handler: MessageListCallback?,
            error: AtomicReference<ServiceException>,
            messageLoadResultHolder: AtomicReference<MessageBatch>
        ) {
            collection.setLifecycle(InitState.INITIALIZED)
            collection.refreshChannel(CollectionEventSource.CHANNEL_REFRESH)
            collection.requestChangeLogs()
            ResultDispatcher.dispatch(collection) {
                val apiError = error.get()
                if (apiError == null) {
                    val result = messageLoadResultHolder.get()
                    handler?.onApiResult(result.messages, null)
                    val upserted = result.upsert
                    if (upserted.isNotEmpty()) {
                        collection.notifyMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_SENT, upserted, true)
                    }
                } else {
                    handler?.onApiResult(null, apiError)
                }
            }
        }

        /**
         * Works on a copy, so the caller's list is unchanged. For each pending-to-succeeded or
         * failed-to-succeeded upsert, the first equal message is removed; other upsert types leave
         * the list as it is. Example: [m1, m2, m3] with m2 marked pending-to-succeeded returns
         * [m1, m3].
         */
        @JvmStatic
        fun excludeSucceededMessages(messages: List<BaseMessage>, remove: List<MessageUpsertResult>): ArrayList<BaseMessage> {
            val targetList = ArrayList<BaseMessage>(messages)
            for (updateInfo in remove) {
                val message = updateInfo.message
                if (updateInfo.type in setOf(
                        MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED,
                        MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED
                    )
                ) {
                    targetList.remove(message)
                }
            }
            return targetList
        }

        // Uses the cached channel unless it is dirty; otherwise asks the server and falls back to the dirty cache.
        @Throws(ServiceException::class)
        private fun getChannel(
            channelManager: ChannelEventDispatcher,
            channelType: ChannelType,
            channelUrl: String
        ): BaseChannel {
            // An empty URL is rejected with an `InvalidArgumentException` before the cache or the
            // network is consulted.
            if (channelUrl.length == 0) {
                val error = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.logWarn(error.message)
                throw error
            }
            val cachedChannel = channelManager.channelCache.getChannelByUrl(channelUrl)
            // A cached channel that is not dirty is returned without a network request.
            if (cachedChannel != null && !cachedChannel.isDirty) {
                Logger.logDevDefault("fetching channel from cache: " + cachedChannel.url)
                return cachedChannel
            }
            val request: ChannelRequest = when (channelType) {
                ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true)
                ChannelType.FEED -> GetFeedChannelRequest(channelUrl, true)
            }
            Logger.logDevDefault("fetching channel from api: $channelUrl")
            // Blocks the calling thread on `get()` until the request queue produces a response.
            val response = channelManager.requestQueue.send(request, null).get()
            return when (response) {
                is ApiResponse.CommandSuccess -> {
                    Logger.logDevDefault("return from remote")
                    // On success the channel is created in the channel cache from the response
                    // data, and that instance is returned.
                    channelManager.channelCache.createChannel(channelType, response.data, false, true)!!
                }
                is ApiResponse.CommandFailure -> {
                    // On failure the server error is thrown only when there is nothing cached;
                    // otherwise the dirty cached channel is returned.
                    if (cachedChannel == null) {
                        throw response.error
                    }
                    Logger.logDevDefault("remote failed. return dirty cache " + cachedChannel.url)
                    cachedChannel
                }
            }
        }
    }
}
