/*
 * Keeps a message collection for a feed channel live by registering a channel handler with the
 * channel dispatcher as soon as it is built. Connect, reconnect and foreground commands bring the
 * list up to date through change logs. A timestamp event for this channel marks cached messages
 * created before that time as read and notifies listeners with patched copies. fetchChannel loads
 * the feed channel through the request queue and stores it in the channel cache. The handler stays
 * registered until toDebugString removes it under the same handlerId.
 */
package app.collection

import app.request.ChannelRequest
import app.command.Command
import app.callbacks3.SortOrder
import app.channel.ChannelEventDispatcher
import app.channel.ChannelEventListener
import app.channel.DelegatingChannelHandler
import app.channel.request2.GetGroupChannelRequest
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.NodeDispatch
import app.chat.job.MessageUpsertResult
import app.chat.query.MessageListParams
import app.chat2.CoreContext
import app.error.InvalidArgumentException
import app.log.Logger
import app.message.send.MessageSender
import app.openchannel.request.GetOpenChannelRequest
import app.command.ConnectedCommand
import app.command.ReconnectedCommand
import app.command.EnterForegroundCommand
import message.BaseMessage
import message.MessageStatus
import network3.ApiResponse
import request.groupchannel.GetFeedChannelRequest
import app.dispatcher.EventDispatcher
import stats.localcache.StatManager

internal class NotificationCollection(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    messageManager: MessageSender,
    lifecycle: ((EventDispatcher) -> Unit) -> Unit,
    collectionId: String,
    channel: FeedChannel,
    params: MessageListParams,
    startingPoint: Long,
    statCollector: StatManager,
) : BaseMessageCollection<FeedChannel>(
    context,
    channelManager,
    messageManager,
    lifecycle,
    collectionId,
    channel,
    params,
    startingPoint,
    statCollector,
) {

    /**
     * The identity hash gives each instance its own id, so setHandler here and removeHandler in
     * toDebugString both address this collection's handler and not another collection's.
     */
    val handlerId = "NOTIFICATION_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    init {
        // handlerId is declared above this block, so it is already set when registerHandlers reads
        // it; moving this init above that property would register under a null id.
        registerHandlers()
    }

    override fun fetchChannel(): FeedChannel {
        val channelType = ChannelType.FEED
        val channelUrl = channel.groupChannel.url
        // An empty url is logged and thrown to the caller before any cache lookup or request.
        if (channelUrl.isEmpty()) {
            val exception = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.logError(exception.message)
            throw exception
        }
        // The cached entry is looked up but a feed channel is always fetched from the api.
        channelManager.channelCache.getChannelByUrl(channelUrl)
        // channelType is fixed to FEED, so only the feed request is built; the when stays
        // exhaustive over ChannelType.
        val request: ChannelRequest = when (channelType) {
            ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
            ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true)
            ChannelType.FEED -> GetFeedChannelRequest(channelUrl, true)
        }
        Logger.logDebug("fetching channel from api: $channelUrl")
        // get() waits on the calling thread for the response before either branch runs.
        return when (val response = channelManager.requestQueue.send(request, null).get()) {
            is ApiResponse.CommandSuccess -> {
                Logger.logDebug("return from remote")
                // The cast assumes the cache builds a FeedChannel for the FEED type; any other
                // result throws ClassCastException.
                channelManager.channelCache.createChannel(channelType, response.value, false, true) as FeedChannel
            }

            is ApiResponse.CommandFailure -> throw response.error
        }
    }

    override fun onEvent(command: Command) {
        // The base class handles the command first; the refresh below then runs on top of that.
        super.onEvent(command)
        when (command) {
            is ConnectedCommand -> {
                // skipRefresh lets the sender suppress the change-log sync after a connect or
                // reconnect, whereas entering the foreground always syncs.
                if (!command.skipRefresh) {
                    refreshCollection()
                }
            }

            is ReconnectedCommand -> {
                if (!command.skipRefresh) {
                    refreshCollection()
                }
            }

            is EnterForegroundCommand -> {
                refreshCollection()
            }
        }
    }

    /** Brings the list up to date with the changes made while it was not live. */
    private fun refreshCollection() = syncChangeLogs()

    override fun registerHandlers() {
        super.registerHandlers()

        // The wrapped listener ignores message events and forwards only changes to this
        // collection's own channel to a MessageOffsetHandler.
        val channelHandler = object : DelegatingChannelHandler(object : ChannelEventListener {
            override fun onMessageReceived(message: BaseMessage) = Unit
            override fun onMessageUpdated2(channel: BaseChannel, message: BaseMessage) = Unit
            override fun onMessageDeleted(canceledMessage: BaseMessage) = Unit
            override fun onUserEvent(upsertResult: MessageUpsertResult) = Unit
            override fun onGroupChannelChanged(channel: GroupChannel) {
                if (isCurrentChannel(channel.url)) {
                    NodeDispatch.dispatchByType(channel, MessageOffsetHandler(this@NotificationCollection))
                }
            }
        }) {
            override fun onTimestamp(channel: BaseChannel, timestamp: Long) {
                if (isCurrentChannel(channel.url)) {
                    Logger.logInfo(">> updateAllNotificationMessageStatusBefore(ts=$timestamp)")
                    // The list is copied under the cachedMessages lock so the scan runs on a
                    // stable snapshot. Example with timestamp 25: ASC createdAt [10, 20, 30] gives
                    // [10, 20]; DESC [30, 20, 10] gives [20, 10]. Both scans stop at the first
                    // message at or after the timestamp.
                    val messagesBefore = synchronized(cachedMessages) {
                        when (cachedMessages.order) {
                            // In DESC order the oldest messages sit at the end, so the scan runs
                            // backwards from the tail.
                            SortOrder.DESC -> cachedMessages.messages.toList().takeLastWhile { message ->
                                message.createdAt < timestamp
                            }

                            // In ASC order the oldest messages sit at the front, so taking from
                            // the start stops at the first message at or after the timestamp.
                            SortOrder.ASC -> cachedMessages.messages.toList().takeWhile { message ->
                                message.createdAt < timestamp
                            }
                        }
                    }
                    // Messages already READ are skipped, and the others are cloned before feedType
                    // is set, so the cached instances are not mutated in place; a null clone is
                    // dropped.
                    val readMessages = messagesBefore.mapNotNull { message: BaseMessage ->
                        if (message.feedType != MessageStatus.READ) {
                            BaseMessage.clone(message)?.apply { feedType = MessageStatus.READ }
                        } else {
                            null
                        }
                    }

                    // Nothing is updated or sent to listeners when every earlier message was
                    // already read.
                    if (readMessages.isNotEmpty()) {
                        cachedMessages.updateAll(readMessages)
                        notifyMessagesUpdated(CollectionEventSource.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED, readMessages, patch = true)
                    }
                }
            }

            // Sent-message events are ignored by this collection.
            override fun onMessageSent(channel: BaseChannel, message: BaseMessage) = Unit
        }

        channelManager.setHandler(handlerId, channelHandler)
    }

    /**
     * Besides the base debug output, this removes the handler registered in registerHandlers under
     * handlerId.
     */
    override fun toDebugString() {
        super.toDebugString()
        Logger.logDebug("unregister")
        channelManager.removeHandler(handlerId, true)
    }
}
