/*
 * Runs one deferred task chosen by type, casting target and both arguments to the types that
 * branch expects. Type 0 initializes a message collection, 1 re-checks a group channel's mute
 * state, 2 reapplies an update to a channel held by a GroupChannelCollection2, 3 upserts a pending
 * message into the channel cache, and any other value acknowledges a push delivery. Arguments that
 * do not match the branch throw ClassCastException from call. Branches 0 and 3 return their
 * callee's result, and the others return Unit. Network requests wait on the calling thread through
 * get().
 */
package app.collection

import app.request.ChannelRequest
import app.callbacks3.ChatFacade
import app.channel.request2.GetGroupChannelRequest
import app.channel.request2.PushDeliveryRequest
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.chat.listeners.DoneCallback
import app.chat.listeners.MessageListCallback
import app.chat.member.MuteState
import app.timeout.TimeoutCallback
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.log.Logger
import app.message.send.MessageSender2
import app.openchannel.request.GetOpenChannelRequest
import app.push.AcknowledgeCallback
import app.push.AcknowledgeFailureCallback
import app.push.CompletionCallback
import app.push.PushTokenManager
import com.sendbird.android.internal.user.PushData
import app.callbacks2.GsonHolder
import message.BaseMessage
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import request.groupchannel.GetFeedChannelRequest
import app.preferences.PreferenceStore2
import java.util.concurrent.Callable

/**
 * A class replaces lambdas with callable
 */
internal class TaskCallable(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val type: Int
) : Callable<Any?> {
    override fun call(): Any? {
        return when (type) {
            // Returns whatever initializeCollection returns for this collection, callback and
            // policy.
            0 -> BaseMessageCollection.initializeCollection(target as BaseMessageCollection<*>, firstArg as MessageListCallback?, secondArg as InitPolicy)
            1 -> {
                target as BaseMessageCollection<*>
                val expectedMutedState = firstArg as MuteState
                val channel = secondArg as BaseChannel
                // A cached channel that is not dirty is used directly. Otherwise the channel is
                // requested from the API, and a failed request falls back to the dirty cached copy
                // when one exists. Any ServiceException along the way turns the result into null.
                val fetchedChannel: Any? = try {
                    val channelType = target.channel.channelType
                    val channelUrl = target.channel.url
                    if (channelUrl.isEmpty()) {
                        val exception = InvalidArgumentException("channelUrl shouldn't be empty.")
                        Logger.logError(exception.message)
                        throw exception
                    }
                    val cachedChannel = target.channelManager.channelCache.getChannelByUrl(channelUrl)
                    if (cachedChannel != null && !cachedChannel.isDirty) {
                        Logger.logDebug("fetching channel from cache: ${cachedChannel.url}")
                        cachedChannel
                    } else {
                        val request: ChannelRequest = when (channelType) {
                            ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                            ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true)
                            ChannelType.FEED -> GetFeedChannelRequest(channelUrl, true)
                        }
                        Logger.logDebug("fetching channel from api: $channelUrl")
                        when (val response = target.channelManager.requestQueue.send(request, null).get()) {
                            is ApiResponse.CommandSuccess -> {
                                Logger.logDebug("return from remote")
                                target.channelManager.channelCache.createChannel(channelType, response.value, false, true) as Any
                            }

                            is ApiResponse.CommandFailure -> {
                                // With no cached copy at all, the request error is thrown; a
                                // ServiceException is caught below and yields null.
                                if (cachedChannel == null) {
                                    throw response.error
                                }
                                Logger.logDebug("remote failed. return dirty cache ${cachedChannel.url}")
                                cachedChannel
                            }
                        }
                    }
                } catch (e: ServiceException) {
                    Logger.logDebug("get channel failed: $e")
                    null
                }
                // A missing channel ends the task with Unit; a channel that is not a GroupChannel
                // throws ClassCastException.
                val groupChannel = fetchedChannel as GroupChannel?
                groupChannel ?: return Unit
                // A failed refresh is logged and treated as a null result, which the branches
                // below handle.
                val mutedResult = try {
                    groupChannel.refresh()
                } catch (e: ServiceException) {
                    Logger.logErrorException(e)
                    null
                }
                Logger.logDebug("mutedResult: $mutedResult, isActive: ${target.context.connectedFlag}")
                // When a mute was expected and the channel is still muted with time left, for
                // example remainingDuration 60, a timeout is scheduled for that duration.
                if (expectedMutedState == MuteState.MUTED) {
                    mutedResult?.let {
                        if (it.isMuted && it.remainingDuration > 0) {
                            target.startTimeoutScheduler(it.remainingDuration, TimeoutCallback(5, target))
                        }
                    }
                } else {
                    // A null result counts as not muted here, because null != true holds, so a
                    // failed refresh still takes the unmute path.
                    if (mutedResult?.isMuted != true) {
                        // The mute state is cleared on the channel passed in as secondArg, and
                        // only when a socket exists; the fetched channel is then upserted into the
                        // cache.
                        target.context.socket?.let { (channel as GroupChannel).updateMuteState(it, false) }
                        target.channelManager.channelCache.upsertChannel(groupChannel, true)
                        // Listeners hear of the unmute only while connected, although the cache is
                        // updated either way.
                        if (target.context.connectedFlag) {
                            target.notifyChannelUpdated(CollectionEventSource.EVENT_USER_UNMUTED)
                        }
                    }
                }
                Unit
            }
            2 -> {
                target as GroupChannelCollection2
                val channelUrl = firstArg as String
                val collectionEventSource = secondArg as CollectionEventSource
                // The lookup runs under the channelSet lock and takes the first channel with a
                // matching url; the update is applied outside the lock.
                val foundChannel = synchronized(target.channelSet) {
                    target.channelSet.find {
                        it.url == channelUrl
                    }
                }
                foundChannel?.let {
                    target.applyChannelUpdate(it, collectionEventSource)
                }
                Unit
            }
            3 -> {
                target as MessageSender2
                val channel = firstArg as BaseChannel
                val pendingMessage = secondArg as BaseMessage
                // Returns the result of upserting the single pending message into the cache for
                // that channel.
                target.channelManager.channelCache.upsertMessages(channel, listOf(pendingMessage))
            }
            else -> {
                // Here target is the push tracking id, firstArg an optional DoneCallback and
                // secondArg a session key.
                target as String
                val done = firstArg as DoneCallback?
                val tempSessionKey = secondArg as String
                val ackKeys = PushTokenManager.pendingTokens
                // An id that is already in the pending set gets the acknowledge callback without
                // any request being sent.
                if (target in ackKeys) {
                    Logger.logDebug("Already acked message. pushTrackingId: $target")
                    if (done != null) {
                        ResultDispatcher.dispatch(done, AcknowledgeCallback)
                    }
                    return Unit
                }
                // Push data is read only when preferences exist and contain the key; otherwise the
                // token falls back to an empty string.
                val pushData = PreferenceStore2.preferences
                    ?.takeIf { it.contains("KEY_PUSH_DATA") }
                    ?.getString("KEY_PUSH_DATA", "")
                    ?.let {
                        GsonHolder.converter.deserialize(PushData::class.java, it)
                    }
                val token = pushData?.token ?: ""
                val request = PushDeliveryRequest(token, target, tempSessionKey)
                try {
                    val response = ChatFacade.getMain(true).requestQueue.send(request, null).get()
                    // A failure response rethrows its own error, and any other non-success
                    // response becomes a generic ServiceException, so both reach the catch below.
                    if (response !is ApiResponse.CommandSuccess) {
                        throw if (response is ApiResponse.CommandFailure) {
                            response.error
                        } else {
                            ServiceException("Unknown exception", 800130)
                        }
                    }
                    // The id is recorded only after a successful request, so a failed
                    // acknowledgement is not treated as acked and can be sent again.
                    ackKeys.add(target)
                    if (done != null) {
                        ResultDispatcher.dispatch(done, CompletionCallback)
                    }
                } catch (e: Exception) {
                    Logger.logInfo("Failed to mark push notification as acknowledged. pushTrackingId: $target, exception: $e")
                    if (done != null) {
                        ResultDispatcher.dispatch(done, AcknowledgeFailureCallback(target, e))
                    }
                }
                Unit
            }
        }
    }
}
