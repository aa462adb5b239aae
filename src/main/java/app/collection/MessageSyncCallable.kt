/*
 * Runs one of two message-sync jobs, chosen by kind, after casting owner, params and extra to that
 * job's types. Kind 0 takes a CoreContext, a BaseMessageCollection and a ChannelEventDispatcher.
 * When connected, it resolves the collection's channel and starts a constructor back sync if the
 * channel has no chunk or its chunk ends before the starting point. It then drops the channel's
 * cache context. Any other kind drains a MessageSyncRunner's request queue, resolving the channel
 * and choosing a create, extend or no sync for each request's trigger. Both jobs try a clean
 * cached channel first, then a remote fetch, then the dirty cache.
 */
package app.collection

import app.concurrent.ExecutorUtils
import network3.ApiResponse
import app.util.Either
import app.callbacks3.TaskRunner
import app.channel.ChannelEventDispatcher
import app.channel.request2.GetGroupChannelRequest
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.NodeDispatch
import app.chat2.CoreContext
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.log.Logger
import app.message.send.CachedChunkFilter
import app.message.send.MessageChunk
import app.message.send.MessageSyncRunner
import app.message.send.SyncFailedBroadcast
import app.message.send.SyncStartBroadcast
import app.openchannel.request.GetOpenChannelRequest
import app.request.ChannelRequest
import chat.sync.ChunksSyncRequest
import chat.sync.CreateMessageChunkSync
import chat.sync.ExtendMessageChunkSync
import chat.sync.FromTimestampSyncRequest
import chat.sync.MessageSync
import chat.sync.SyncRequest
import chat.sync.SyncTrigger
import chat.sync.TimestampSyncRequest
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref.ObjectRef
import request.groupchannel.GetFeedChannelRequest
import app.chat.job.ChannelManager
import com.google.gson.JsonObject

/** The channel cache's names for a cached channel and for building one from its JSON. */
internal fun ChannelManager.inspectChannelCache(channelUrl: String): BaseChannel? = getChannelByUrl(channelUrl)

/**
 * Forwards to createChannel unchanged; the sync paths call it only after a successful fetch, with
 * fromDB false and fromServer true.
 */
internal fun ChannelManager.updateChannelCache(type: ChannelType, data: JsonObject, fromDB: Boolean, fromServer: Boolean): BaseChannel =
    createChannel(type, data, fromDB, fromServer)

/**
 * owner, params and extra are untyped and cast inside call, so passing the wrong types for the
 * given kind throws ClassCastException.
 */
class MessageSyncCallable(val owner: Any, val params: Any, val extra: Any, val kind: Int) : Callable<Any?> {
    // Kind 0 yields the value of the cache-context removal; any other kind yields Unit once the
    // queue is empty, or throws.
    override fun call(): Any? {
        return when (kind) {
            // Checks the collection's starting point against the channel's message chunk.
            0 -> {
                val context = owner as CoreContext
                val baseMessageCollection = params as BaseMessageCollection<*>
                val channelManager = extra as ChannelEventDispatcher

                // When disconnected, the lookup and back sync are skipped, but the cache context
                // is still removed below.
                if (context.connectionState.get()) {
                    // A ServiceException while resolving the channel is logged and turns into a
                    // null channel, which then counts as having no chunk.
                    val channel: BaseChannel? = try {
                        val manager = baseMessageCollection.channelManager
                        val channelType = baseMessageCollection.channel.channelType
                        val channelUrl = baseMessageCollection.channel.url

                        // An empty URL is rejected before any cache or network access.
                        if (channelUrl.isEmpty()) {
                            val e = InvalidArgumentException("channelUrl shouldn\'t be empty.")
                            Logger.logWarn(e.message)
                            throw e
                        }

                        val cachedChannel =
                            manager.channelCache.inspectChannelCache(channelUrl)

                        // A clean cached channel is used as is; otherwise it is fetched again.
                        if (cachedChannel != null && !cachedChannel.isDirty) {
                            Logger.logDebug("${cachedChannel.url}" + "fetching channel from cache: ")
                            cachedChannel
                        } else {
                            // This when has no else, so ChannelType must have exactly OPEN, GROUP
                            // and FEED; each maps to a request built from the URL and true.
                            val request: ChannelRequest = when (channelType) {
                                ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                                ChannelType.GROUP -> GetFeedChannelRequest(channelUrl, true)
                                ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true)
                            }

                            Logger.logDebug("$channelUrl" + "fetching channel from api: ")

                            // Takes the response with get() before going on, so this job waits for
                            // the fetch to finish.
                            when (val response = manager.requestQueue.send(request, null).get()) {
                                is ApiResponse.CommandSuccess -> {
                                    Logger.logDebug("return from remote")
                                    // A successful fetch rebuilds the cached channel from the
                                    // returned JSON and returns that new instance.
                                    manager.channelCache.updateChannelCache(
                                        channelType,
                                        response.data,
                                        fromDB = false,
                                        fromServer = true,
                                    )
                                }

                                is ApiResponse.CommandFailure -> {
                                    // A failure with nothing cached throws the response's error;
                                    // with a dirty cached channel, that stale copy is used
                                    // instead.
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

                    // Only GROUP and FEED channels hold a chunk, the feed one through its group
                    // channel; an OPEN channel or a failed lookup gives null.
                    val messageChunk: MessageChunk? =
                        if (channel != null) {
                            when (channel.channelType) {
                                ChannelType.GROUP -> (channel as GroupChannel).messageChunk
                                ChannelType.FEED -> (channel as FeedChannel).groupChannel.messageChunk
                                else -> null
                            }
                        } else {
                            null
                        }

                    val startingPoint = baseMessageCollection.startingPoint

                    Logger.logDevDefault("startingPoint: $startingPoint, messageChunk: $messageChunk")

                    // Example: a startingPoint of 5000 against a chunk ending at 4000, or against
                    // no chunk, starts the back sync; a chunk ending at 6000 covers it and nothing
                    // runs.
                    if (messageChunk == null || startingPoint > messageChunk.endTs) {
                        baseMessageCollection.runBackSync(
                            TimestampSyncRequest(
                                baseMessageCollection.channel,
                                SyncTrigger.CONSTRUCTOR,
                                startingPoint
                            )
                        )
                    }
                }

                // Reached whether or not a back sync was started; an exception escaping the block
                // above skips it.
                channelManager.channelCache.removeChannelCacheContext(baseMessageCollection.channel.url)
            }

            // Drains the runner's queue of sync requests one by one.
            else -> {
                // The two ObjectRefs are shared with the caller: params receives each request as
                // it is taken, and extra receives a failure.
                val runner = owner as MessageSyncRunner
                val currentParams = params as ObjectRef<SyncRequest?>
                val exception = extra as ObjectRef<Exception?>

                val lifeCycleBroadcaster = runner.lifeCycleBroadcaster

                while (true) {
                    // poll returns null once the queue is empty, which ends the job with Unit;
                    // anything queued before the next poll is handled in this same call.
                    val syncParams = runner.paramsQueue.poll() ?: return Unit

                    Logger.logDevDefault("$syncParams" + "sync params: ")
                    // Published before any check, so the caller can see which request was active
                    // if a later step throws.
                    currentParams.element = syncParams

                    val channelUrl = runner.channelUrl

                    // An empty URL throws out of call and leaves the remaining requests in the
                    // queue.
                    if (channelUrl.isEmpty()) {
                        val e = InvalidArgumentException("channelUrl shouldn\'t be empty.")
                        Logger.logWarn(e.message)
                        throw e
                    }

                    val channelManager = runner.channelManager

                    val cachedChannel =
                        channelManager.channelCache.inspectChannelCache(channelUrl)

                    val channel: BaseChannel

                    // A clean cached channel is used as is; otherwise it is fetched again.
                    if (cachedChannel != null && !cachedChannel.isDirty) {
                        Logger.logDebug("${cachedChannel.url}" + "fetching channel from cache: ")
                        channel = cachedChannel
                    } else {
                        // Same type-to-request mapping as the kind-0 path, keyed by the runner's
                        // channel type instead of the collection's.
                        val request: ChannelRequest = when (runner.channelType) {
                            ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                            ChannelType.GROUP -> GetFeedChannelRequest(channelUrl, true)
                            ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true)
                        }

                        Logger.logDebug("$channelUrl" + "fetching channel from api: ")

                        val task = channelManager.requestQueue.send(request, null)

                        // Unlike kind 0, no catch surrounds this lookup, so a failed fetch with
                        // nothing cached throws out of call and stops the drain.
                        channel = when (val response = task.get()) {
                            is ApiResponse.CommandSuccess -> {
                                Logger.logDebug("return from remote")
                                channelManager.channelCache.updateChannelCache(
                                    runner.channelType,
                                    response.data,
                                    fromDB = false,
                                    fromServer = true,
                                )
                            }

                            is ApiResponse.CommandFailure -> {
                                if (cachedChannel == null) {
                                    throw response.error
                                }

                                Logger.logDebug("${cachedChannel.url}" + "remote failed. return dirty cache ")
                                cachedChannel
                            }
                        }
                    }

                    Logger.logDevDefault("run for channel ${channel.url}, ${System.identityHashCode(channel)}")

                    // The when on trigger has no else, so its three branches cover every
                    // SyncTrigger; each yields the sync to run, or null when none applies.
                    val sync: MessageSync? =
                        when (syncParams.trigger) {
                            SyncTrigger.CONSTRUCTOR -> {
                                Logger.logDevDefault("MessageSyncRunner:startChangeLogsSync($channelUrl)")

                                // Before a sync is chosen, a TaskRunner of kind 1 for this runner
                                // is submitted to the runner's close executor through
                                // submitSafely.
                                val taskRunner =
                                    TaskRunner(1, runner)

                                ExecutorUtils.submitSafely(runner.closeExecutor, taskRunner)

                                val messageChunk: MessageChunk? =
                                    when (channel.channelType) {
                                        ChannelType.GROUP -> (channel as GroupChannel).messageChunk
                                        ChannelType.FEED -> (channel as FeedChannel).groupChannel.messageChunk
                                        else -> null
                                    }

                                Logger.logDevDefault("backSyncFromConstructor. params: $syncParams, chunk: $messageChunk")

                                // Only a timestamp request can create a chunk here; any other
                                // request type with this trigger yields null.
                                if (syncParams is TimestampSyncRequest) {
                                    // Example: a request at 5000 against a chunk ending at 4000
                                    // creates a new chunk from 5000 with the request's batch size
                                    // and limit; a chunk ending at 6000 already covers it and
                                    // gives null.
                                    if (messageChunk == null
                                        || syncParams.timestamp > messageChunk.endTs
                                    ) {
                                        Logger.logDevDefault("run($channelUrl) Doesn\'t have chunk ($messageChunk) or ${syncParams.timestamp} later than ${messageChunk?.endTs}")

                                        CreateMessageChunkSync(
                                            runner.context,
                                            runner.channelManager,
                                            channel,
                                            syncParams.timestamp,
                                            Either.Left(syncParams.batchSize),
                                            Either.Left(syncParams.limit),
                                        )
                                    } else {
                                        Logger.logDevDefault("run($channelUrl) unhandled. triggered from constructor. messageChunk: $messageChunk, startingTs: ${syncParams.timestamp}")
                                        null
                                    }
                                } else {
                                    null
                                }
                            }

                            // The chunk and the chunk list are only logged; a chunk request
                            // dispatches a CachedChunkFilter for this channel through
                            // NodeDispatch, and this trigger always yields a null sync.
                            SyncTrigger.FETCH -> {
                                val messageChunk: MessageChunk? =
                                    when (channel.channelType) {
                                        ChannelType.GROUP -> (channel as GroupChannel).messageChunk
                                        ChannelType.FEED -> (channel as FeedChannel).groupChannel.messageChunk
                                        else -> null
                                    }

                                Logger.logDevDefault("backSyncFromFetch. params: $syncParams, chunk: $messageChunk")

                                if (syncParams is ChunksSyncRequest) {
                                    val chunks = syncParams.chunks

                                    Logger.logDevDefault("${chunks}extending chunk from fetched list. chunk: ")

                                    NodeDispatch.dispatchByType(
                                        channel,
                                        CachedChunkFilter(syncParams, runner, channel)
                                    )
                                }
                                null
                            }

                            // With no chunk, a timestamp request creates one; with a chunk, a
                            // from-timestamp request extends it; every other combination yields
                            // null.
                            SyncTrigger.DISPOSE -> {
                                val messageChunk: MessageChunk? =
                                    when (channel.channelType) {
                                        ChannelType.GROUP -> (channel as GroupChannel).messageChunk
                                        ChannelType.FEED -> (channel as FeedChannel).groupChannel.messageChunk
                                        else -> null
                                    }

                                Logger.logDevDefault("backSyncFromDispose. params: $syncParams, chunk: $messageChunk")

                                // The null-chunk test comes first, so the extend branch is reached
                                // only when a chunk exists.
                                if (messageChunk == null) {
                                    if (syncParams is TimestampSyncRequest) {
                                        Logger.logDevDefault("run($channelUrl) Doesn\'t have chunk. create new chunk from ${syncParams.timestamp}")

                                        CreateMessageChunkSync(
                                            runner.context,
                                            runner.channelManager,
                                            channel,
                                            syncParams.timestamp,
                                            Either.Left(syncParams.batchSize),
                                            Either.Left(syncParams.limit),
                                        )
                                    } else {
                                        null
                                    }
                                } else if (syncParams is FromTimestampSyncRequest) {
                                    Logger.logDevDefault("run($channelUrl) Extend chunk. [${syncParams.fromTs}, ${syncParams.timestamp}]")

                                    // Extends from fromTs to timestamp, both passed as
                                    // Either.Right, with -1L and 100 as the other arguments; the
                                    // create path passes batch size and limit as Either.Left
                                    // instead.
                                    ExtendMessageChunkSync(
                                        runner.context,
                                        channelManager,
                                        channel,
                                        -1L,
                                        Either.Right(syncParams.fromTs),
                                        Either.Right(syncParams.timestamp),
                                        100,
                                    )
                                } else {
                                    null
                                }
                            }
                        }

                    // Stored on the runner even when null, replacing the sync of the previous
                    // request.
                    runner.runningMessageSync = sync

                    Logger.logDevDefault("$sync" + "runningMessageSync=")

                    try {
                        // The start broadcast goes out before the sync runs, even when there is no
                        // sync.
                        lifeCycleBroadcaster.broadcast(SyncStartBroadcast(runner, syncParams))

                        // Reads the sync back from the runner, skips run when it is null, and
                        // passes the runner's future.
                        runner.runningMessageSync?.run(runner.runningMessageSyncFuture)
                    } catch (e: Exception) {
                        // The failure is recorded in the shared ref and rethrown, which ends the
                        // drain with the remaining requests still queued.
                        exception.element = e
                        throw e
                    } finally {
                        // Sent after every request, whether it succeeded or threw, with the shared
                        // ref; this code writes the ref only when the request throws.
                        lifeCycleBroadcaster.broadcast(SyncFailedBroadcast(runner, syncParams, exception))
                    }
                }
            }
        }
    }
}
