/*
 * Post-dispose job for a message collection. When connected and forced, it makes sure the
 * channel's message chunk reaches the newest cached message, then it removes the channel's cache
 * context. The channel is resolved as in MessageSyncCallable: a clean cached channel, else a
 * remote fetch, else the dirty cache. A missing chunk starts a DISPOSE back sync from the newest
 * message's timestamp, and a chunk that ends earlier starts one that extends it. Otherwise no sync
 * runs.
 */
package app.collection

import network3.ApiResponse
import app.channel.request2.GetGroupChannelRequest
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.log.Logger
import app.message.send.MessageChunk
import app.openchannel.request.GetOpenChannelRequest
import app.request.ChannelRequest
import chat.sync.FromTimestampSyncRequest
import chat.sync.SyncTrigger
import chat.sync.TimestampSyncRequest
import java.util.concurrent.Callable
import request.groupchannel.GetFeedChannelRequest

/**
 * force gates only the sync step; the cache-context removal at the end runs either way.
 */
internal class PostDisposeJob(val owner: BaseMessageCollection<*>, val force: Boolean) : Callable<Any> {
    override fun call(): Any {
        val baseMessageCollection = owner
        val className = baseMessageCollection.className
        Logger.logDevDefault(">> ${className}::runPostDisposeJobs($force)")

        val context = baseMessageCollection.context
        val isConnected = context.connectionState.get()
        val channelManager = baseMessageCollection.channelManager

        if (isConnected && force) {
            val cachedMessages = baseMessageCollection.cachedMessages

            // first() is logged as the latest message and last() as the oldest, so the cached list
            // is read newest first.
            Logger.logDevDefault("Message count: ${cachedMessages.messages.size}, Oldest message: ${cachedMessages.last()?.toLogString()}" + ", latest message: ${cachedMessages.first()?.toLogString()}")

            // No cached message, or a newest message without createdAt, skips the channel lookup
            // and any sync.
            cachedMessages.first()?.createdAt?.let { latestMsgTs ->
                val channel: BaseChannel? = try {
                    val channelType = baseMessageCollection.channel.channelType
                    val channelUrl = baseMessageCollection.channel.url

                    if (channelUrl.isEmpty()) {
                        val e = InvalidArgumentException("channelUrl shouldn\'t be empty.")
                        Logger.logWarn(e.message)
                        throw e
                    }

                    val cachedChannel =
                        channelManager.channelCache.inspectChannelCache(channelUrl)

                    // A clean cached channel is used as is; otherwise it is fetched again.
                    if (cachedChannel != null && !cachedChannel.isDirty) {
                        Logger.logDebug("${cachedChannel.url}" + "fetching channel from cache: ")
                        cachedChannel
                    } else {
                        val request: ChannelRequest = when (channelType) {
                            ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                            ChannelType.GROUP -> GetFeedChannelRequest(channelUrl, true)
                            ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true)
                        }

                        Logger.logDebug("$channelUrl" + "fetching channel from api: ")

                        when (val response = channelManager.requestQueue.send(request, null).get()) {
                            is ApiResponse.CommandSuccess -> {
                                Logger.logDebug("return from remote")
                                channelManager.channelCache.updateChannelCache(
                                    channelType,
                                    response.data,
                                    fromDB = false,
                                    fromServer = true,
                                )
                            }

                            is ApiResponse.CommandFailure -> {
                                // A failed fetch with nothing cached throws the response's error;
                                // with a dirty cached channel, that stale copy is used.
                                if (cachedChannel == null) {
                                    throw response.error
                                }

                                Logger.logDebug("${cachedChannel.url}" + "remote failed. return dirty cache ")
                                cachedChannel
                            }
                        }
                    }
                } catch (e: ServiceException) {
                    Logger.logDebug("$e" + "get channel failed: ")
                    null
                }

                if (channel != null) {
                    val lastMessageChunk: MessageChunk? =
                        when (channel.channelType) {
                            // Only GROUP and FEED channels carry a chunk, the feed one through its
                            // group channel; an OPEN channel gives null.
                            ChannelType.GROUP -> (channel as GroupChannel).messageChunk
                            ChannelType.FEED -> (channel as FeedChannel).groupChannel.messageChunk
                            else -> null
                        }

                    Logger.logDevDefault("Previous chunk: $lastMessageChunk. latest messages ts : $latestMsgTs")

                    // Example: a newest message at 9000 with a chunk ending at 8000 extends the
                    // chunk; a chunk ending at 9500 already covers it and nothing runs.
                    if (lastMessageChunk == null) {
                        Logger.logDevDefault("$latestMsgTs" + "Didn\'t have chunk. create new chunk from ")
                        // Without a chunk, the request carries only the newest message's timestamp
                        // and no starting bound.
                        baseMessageCollection.runBackSync(
                            TimestampSyncRequest(channel, SyncTrigger.DISPOSE, latestMsgTs)
                        )
                    } else if (latestMsgTs > lastMessageChunk.endTs) {
                        Logger.logDevDefault("${latestMsgTs}Extend chunk to ")
                        baseMessageCollection.runBackSync(
                            FromTimestampSyncRequest(
                                channel,
                                SyncTrigger.DISPOSE,
                                latestMsgTs
                            )
                        )
                    }
                }
            }
        }

        // Runs whether or not the job was forced or connected, unless an exception escaped the
        // block above.
        channelManager.channelCache.removeChannelCacheContext(baseMessageCollection.channel.url)
        return Unit
    }
}
