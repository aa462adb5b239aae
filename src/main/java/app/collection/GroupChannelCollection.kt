/*
 * Adapts the base message collection to one group channel. It registers a listener that keeps only
 * events for this channel and turns them into add, update or delete notifications, or into tasks
 * on the write executor. It also refetches the channel from the API on demand and adds poll change
 * logs to the change-log sync. The poll token is kept in memory and in PreferenceStore under a
 * per-channel key. It is loaded at construction, written by savePollToken and cleared by the
 * change-log source. Handlers are registered in init under a per-instance id and removed under
 * that same id in unregisterHandlers.
 */
package app.collection

import app.channel.ChannelEventDispatcher
import app.channel.ChannelEventListener
import app.channel.ForwardingChannelHandler
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.channel2.dispatchByType
import app.chat.job.MessageUpsertResult
import app.chat.job.MessageUpsertResult.UpsertType.FAILED
import app.chat.job.MessageUpsertResult.UpsertType.NOTHING
import app.chat.job.MessageUpsertResult.UpsertType.PENDING_CREATED
import app.chat.job.MessageUpsertResult.UpsertType.RESEND_STARTED
import app.chat.job.MessageUpsertResult.UpsertType.SENT
import app.chat.job.MessageUpsertResult.UpsertType.SENT_REPLACED
import app.chat.job.MessageUpsertResult.UpsertType.UPDATED
import app.chat.listeners.GroupChannelHandler
import app.chat.query.MessageListParams
import app.changelog.ChangelogSyncSource
import app.chat2.CoreContext
import app.error.InvalidArgumentException
import app.log.Logger
import app.message.send.MessageSender
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import app.preferences.PreferenceStore
import app.request.ChannelRequest
import network3.ApiResponse
import app.openchannel.request.GetOpenChannelRequest
import app.channel.request2.GetGroupChannelRequest
import request.groupchannel.GetFeedChannelRequest
import app.dispatcher.EventDispatcher
import message.BaseMessage
import message.ReactionEvent
import message.ThreadInfoUpdateEvent
import message.UserMessage
import stats.localcache.StatManager
import app.concurrent.submitSafely

internal class GroupChannelCollection constructor(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    messageManager: MessageSender,
    onSessionHandler: ((EventDispatcher) -> Unit) -> Unit,
    channelUrl: String,
    channel: GroupChannel,
    params: MessageListParams,
    startingPoint: Long,
    statCollector: StatManager,
) : BaseMessageCollection<BaseChannel>(
    context,
    channelManager,
    messageManager,
    onSessionHandler,
    channelUrl,
    channel,
    params,
    startingPoint,
    statCollector,
) {
    /**
     * Last synced poll change-log token, where null means none. getPollToken hands this value to
     * the poll change-log request.
     */
    private var pollToken: String? = null

    /**
     * Built from this instance's identity hash. The same string is passed to setHandler and
     * removeHandler, so each collection adds and removes its own listener.
     */
    private val handlerId =
        "MESSAGE_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    /**
     * The key includes the channel URL, so each channel keeps its own stored poll token.
     */
    private val lastSyncedPollTokenKey = "LAST_SYNCED_POLL_TOKEN_${channel.url}"

    /**
     * The fields above are declared before init, so handlerId and the key are already set when
     * registerHandlers runs. The token is loaded after registration.
     */
    init {
        registerHandlers()

        pollToken = PreferenceStore.getString(lastSyncedPollTokenKey,)

        // When nothing is stored the key is removed; otherwise the loaded value is written back
        // under the same key.
        if (null == pollToken) {
            PreferenceStore.remove(lastSyncedPollTokenKey,)
        } else {
            PreferenceStore.putString(lastSyncedPollTokenKey,
                pollToken!!,)
        }
    }

    /**
     * A non-null handler is refused once the collection is disposed. Null is always accepted, so
     * the listener can still be cleared after disposal.
     */
    fun setMessageHandler(handler: GroupChannelHandler?) {
        if (handler != null && isDisposed()) {
            Logger.logWarn("MessageCollectionHandler is not set because collection has been disposed")
            return
        }
        eventListener = handler
    }

    /**
     * Drops the cached channel, sends a get request and waits for the response. On success it
     * builds a new GroupChannel in the channel cache; on failure it rethrows the response's error.
     * An empty URL throws InvalidArgumentException before the cache is touched.
     */
    override fun fetchChannel(): BaseChannel {
        val channelType: ChannelType = ChannelType.GROUP
        val groupChannel: GroupChannel = channel as GroupChannel
        val channelUrl: String = groupChannel.url
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.logWarn(e.message)
            throw e
        }
        // The cached entry is removed before the request, so it stays removed even if the request
        // then fails.
        channelManager.channelCache.removeChannel(channelUrl)
        // channelType is fixed to GROUP, so only the GetGroupChannelRequest branch runs; the when stays
        // exhaustive over ChannelType.
        val channelRequest: ChannelRequest = when (channelType) {
            ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true)
            ChannelType.OPEN ->GetOpenChannelRequest(channelUrl, true)
            ChannelType.FEED -> GetFeedChannelRequest(channelUrl, true)
        }
        Logger.logInfo("fetching channel from api: $channelUrl")
        // get() waits for the request to finish, so the when below always sees a completed
        // response.
        val apiResponse = channelManager.requestQueue.send(
            channelRequest,
            null,
        ).get()
        return when (apiResponse) {
            is ApiResponse.CommandSuccess -> {
                Logger.logInfo("return from remote")
                // The result is cast to GroupChannel, which matches the GROUP type used for the
                // request.
                channelManager.channelCache.createChannel(
                    channelType,
                    apiResponse.data,
                    false,
                    true,
                ) as GroupChannel
            }
            is ApiResponse.CommandFailure -> {
                throw apiResponse.error
            }
        }
    }

    /**
     * Builds a listener for channel and message events and wraps it in a ForwardingChannelHandler
     * that overrides the poll, sent, reaction and thread-info callbacks. It then registers the
     * wrapper under handlerId. It calls super first so the base class registers its handlers too.
     */
    override fun registerHandlers() {
        super.registerHandlers()

        val originalHandler = object : ChannelEventListener {
            override fun onGroupChannelChanged(channel: GroupChannel) {
                if (isCurrentChannel(channel.url)) {
                    // Change checking is dispatched by channel type through CheckChangesAction,
                    // which receives this collection.
                    channel.dispatchByType(CheckChangesAction(this@GroupChannelCollection))
                }
            }

            // The received message is reported with source LOCAL_MESSAGE_CANCELED and patched in
            // as an update of an existing entry.
            override fun onMessageReceived(canceledMessage: BaseMessage) {
                if (!isCurrentChannel(canceledMessage.channelUrl)) return
                notifyMessagesUpdated(
                    source = CollectionEventSource.LOCAL_MESSAGE_CANCELED,
                    messages = listOf(canceledMessage),
                    patch = true
                )
            }

            override fun onMessageUpdated2(channel: BaseChannel, message: BaseMessage) {
                if (isCurrentChannel(channel.url)) {
                    onMessageUpdated3(
                        channel,
                        CollectionEventSource.EVENT_MESSAGE_UPDATED,
                        listOf(message)
                    )
                }
            }

            // Handles local upsert results and works on a clone of the new message. It stops early
            // for a null clone, another channel, a NOTHING result or a message that fails the
            // collection params. After those checks it picks a notification by upsert type.
            override fun onUserEvent(upsertResult: MessageUpsertResult) {
                Logger.logDebug("onLocalMessageUpserted($upsertResult)")
                val message: BaseMessage = BaseMessage.clone(
                    upsertResult.newMessage,
                ) ?: return
                val oldMessage = upsertResult.oldMessage
                if (!isCurrentChannel(message.channelUrl)) {
                    Logger.logDebug(
                        "doesn't belong to current channel. current: ${channel.url}" +
                                ", upserted channel: ${message.channelUrl}"
                    )
                    return
                }

                if (upsertResult.type == NOTHING) {
                    Logger.logInfo("result type NOTHING")
                    return
                }

                if (!collectionParams.matches(message)) {
                    Logger.logDebug("message(${message.toLogString()}) doesn't belong to param")
                    return
                }

                when (upsertResult.type) {
                    PENDING_CREATED -> {
                        // Example: a message with parentMessageId 42 is queued as a
                        // CollectionTaskCallable on the write executor. With parentMessageId 0 it
                        // is announced at once as a pending message.
                        if (0L < message.parentMessageId) {
                            Logger.logInfo("messageId: ${message.messageId}, parentMessageId: ${message.parentMessageId}")
                            writeExecutor.submitSafely(
                                CollectionTaskCallable(
                                    this@GroupChannelCollection,
                                    0,
                                    message
                                )
                            )
                        } else {
                            notifyMessagesAdded(
                                source = CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
                                messages = listOf(message),
                                patch = true
                            )
                        }
                        return
                    }
                    FAILED -> {
                        // A FAILED result with no previous message produces no update.
                        if (null == oldMessage) return
                        notifyMessagesUpdated(
                            source = CollectionEventSource.LOCAL_MESSAGE_FAILED,
                            messages = listOf(message),
                            patch = true
                        )
                        return
                    }
                    RESEND_STARTED -> {
                        notifyMessagesUpdated(
                            source = CollectionEventSource.LOCAL_MESSAGE_RESEND_STARTED,
                            messages = listOf(message),
                            patch = true
                        )
                        return
                    }
                    SENT, SENT_REPLACED -> {
                        // When hasNext is true, the sent message goes to UpsertMessageCallable and
                        // the old message is reported deleted. A missing old message skips both
                        // steps.
                        if (hasNext) {
                            if (null == oldMessage) return
                            writeExecutor.submitSafely(
                                UpsertMessageCallable(
                                    this@GroupChannelCollection,
                                    message,
                                )
                            )
                            notifyMessagesDeleted(
                                source = CollectionEventSource.EVENT_MESSAGE_SENT,
                                messages = listOf(oldMessage),
                                patch = true
                            )
                            return
                        }
                        // Otherwise the cache updates its entries in place, and only the messages
                        // it returns are announced. An empty result sends nothing.
                        val sentMessages = cachedMessages.updateSentMessages(listOf(message))
                        if (sentMessages.isNotEmpty()) {
                            // While authentication is in progress, latestSyncedTs is updated with
                            // the first sent message's createdAt.
                            if (isAuthenticating.get()) {
                                latestSyncedTs.update(sentMessages[0].createdAt)
                            }
                            notifyMessagesUpdated(
                                source = CollectionEventSource.EVENT_MESSAGE_SENT,
                                messages = sentMessages,
                                patch = true
                            )
                        }
                        return
                    }
                    UPDATED -> {
                        // An UPDATED result is announced only when the cache says the message
                        // should replace its stored copy.
                        if (cachedMessages.shouldReplace(message)) {
                            notifyMessagesUpdated(
                                source = CollectionEventSource.EVENT_MESSAGE_UPDATED,
                                messages = listOf(message),
                                patch = true
                            )
                        }
                        return
                    }
                    else -> Unit
                }
            }

            override fun onMessageDeleted(message: BaseMessage) {
                // A deletion is queued on the write executor only for this channel and only while
                // the collection is live.
                if (isCurrentChannel(message.channelUrl) && isLive()) {
                    writeExecutor.submitSafely(
                        MessageDeleteTask(
                            collection = this@GroupChannelCollection,
                            deletedMessage = message
                        )
                    )
                }
            }
        }

        // Wraps originalHandler and overrides five callbacks. The two poll callbacks queue tasks,
        // and the remaining three either do nothing or pass events on to eventHandler.
        val handlerIntercepted = object : ForwardingChannelHandler(originalHandler) {

            override fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {
                val filtered: Boolean = isCurrentChannel(channel.url) && isLive()
                if (filtered) {
                    // Poll updates are queued as SessionDisconnectTask with 0 as the last
                    // argument. Poll votes below use ChannelEventCallable with 1.
                    writeExecutor.submitSafely(
                        SessionDisconnectTask(
                            this@GroupChannelCollection,
                            pollUpdateEvent,
                            channel,
                            0
                        )
                    )
                }
            }

            override fun onPollVoted(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {
                val filtered: Boolean = isCurrentChannel(channel.url) && isLive()
                if (filtered) {
                    writeExecutor.submitSafely(
                        ChannelEventCallable(
                            this@GroupChannelCollection,
                            pollVoteEvent,
                            channel,
                            1
                        )
                    )
                }
            }

            // Sent messages reach the collection through the SENT branch of onUserEvent; this
            // override does nothing.
            override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {
            }

            override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
                // Reaction and thread-info events go straight to eventHandler, without the channel
                // or live checks used by the poll callbacks.
                this@GroupChannelCollection.eventHandler.onReactionUpdated(channel, reactionEvent)
            }

            override fun onThreadInfoUpdated(
                channel: BaseChannel,
                threadInfoUpdateEvent: ThreadInfoUpdateEvent,
            ) {
                this@GroupChannelCollection.eventHandler.onThreadInfoUpdated(channel, threadInfoUpdateEvent)
            }
        }

        // unregisterHandlers removes this registration using the same handlerId.
        channelManager.setHandler(handlerId, handlerIntercepted)
    }

    /** Keeps the poll change log token in memory and in the preferences. */
    fun savePollToken(token: String) {
        pollToken = token
        // Writing to the store as well lets the next collection for this channel load the same
        // token in init.
        PreferenceStore.putString(lastSyncedPollTokenKey, token)
    }

    /**
     * Runs the base cleanup first, then removes this instance's listener by handlerId.
     */
    override fun unregisterHandlers() {
        super.unregisterHandlers()

        Logger.logInfo("unregister")

        channelManager.removeHandler(handlerId, true)
    }

    /**
     * After the base change-log request, asks the repository for poll change logs. The source it
     * passes exposes the token, the oldest poll update time among cached user messages, and a way
     * to clear the token. PollChangeLogsHandler receives the results.
     */
    override fun requestChangeLogs2() {
        super.requestChangeLogs2()

        val source = object : ChangelogSyncSource {
            override fun getPollToken(): String? = pollToken

            override fun getMinPollUpdatedAt(): Long? {
                // Example: cached polls with updatedAt 500 and 300 give 300. With no user messages
                // carrying a poll, the result is null.
                return cachedMessages.filterMessages(PollMessageFilter)
                    .mapNotNull { (it as? UserMessage)?.poll?.updatedAt }
                    .minOrNull()
                    ?.also {
                        Logger.logInfo("minPollUpdatedAt=$it")
                    }
            }

            override fun clearPollToken() {
                // Clears the token both in memory and in the store, so the next collection for
                // this channel also starts without one.
                pollToken = null

                PreferenceStore.remove(lastSyncedPollTokenKey,)
            }
        }

        PollChangeLogsHandler(this).also { callback ->
            messageRepository.requestPollChangeLogs(source, callback)
        }
    }
}
