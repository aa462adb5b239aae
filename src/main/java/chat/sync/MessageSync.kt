/*
 * Pages through a channel's messages from a starting timestamp, towards older or newer messages,
 * until a page limit or target timestamp is reached, the server returns a short page, or the sync
 * stops running. Each page is requested with bounded retries, parsed into messages and upserted
 * into the channel cache, then turned into a chunk. That chunk may be merged into the channel's
 * stored chunk, reported to the listener, and folded into the merged chunk that is returned.
 * Limits are Either values: Left is a page count where -1 means no cap, and Right is a target
 * timestamp where -1 disables that direction.
 */
package chat.sync

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.NodeDispatch
import app.channel2.GroupChannel
import app.channel2.MessageTypeFilter
import app.channel2.OpenChannel
import app.chat.query.MessageListParams
import app.chat2.CoreContext
import java.util.Objects
import app.error.ServiceException
import filter.MessagePayloadFilter
import app.log.LogCategory
import app.log.Logger
import app.message.send.MessageChunk
import network3.ClientProfile
import app.util.Either
import network3.ApiResponse
import chat.request.MessageListRequest
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref.BooleanRef
import message.BaseMessage
import message.MessageFactory
import message.ReplyMode

/**
 * Synchronizes the messages of [channel] from [startingTs] in the previous and next directions.
 */
abstract class MessageSync(
        context: CoreContext,
        channelManager: ChannelEventDispatcher,
        internal val channel: BaseChannel,
        internal val startingTs: Long,
        internal val prevLimit: Either<Int, Long>,
        internal val nextLimit: Either<Int, Long>,
        private val fetchLimit: Int
) : BaseSync<MessageSyncResult>(context, channelManager), Comparable<MessageSync> {

    /**
     * Called once per page with that page's result, including the last page, whose result has
     * runAgain set to false.
     */
    var listener: ResultCallback<MessageSyncResult>? = null
    /**
     * Counts failed attempts for the current page only; it is reset to 0 before each page is
     * requested.
     */
    var retryCount = 0
    val timestamp = AtomicLong(System.currentTimeMillis())

    /**
     * Orders syncs by timestamp alone, so in a sorted collection the earlier timestamp comes first
     * whatever the channel.
     */
    override fun compareTo(other: MessageSync): Int {
        return timestamp.get().compareTo(other.timestamp.get())
    }

    /**
     * Two syncs are equal when they have the same concrete class and the same channel url;
     * startingTs and the limits are ignored, so a set keeps at most one sync per class and
     * channel.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageSync

        if (channel.url != other.channel.url) return false

        return true
    }

    /**
     * Hashes only the channel url, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(channel.url)
    }

    /**
     * Falls back to an empty name when the class has no simple name.
     */
    override fun getSyncName(): String {
        return this::class.simpleName ?: ""
    }

    /**
     * Checked after every page, so a sync stops after the current page once the base lifecycle
     * ends, connectionState turns false, or the channel can no longer send.
     */
    override fun isRunning(): Boolean {
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "lifeCycle: $lifeCycle, useCache: ${syncContext.connectionState.get()}," +
                " cacheSupported: ${channel.canSend()}")
        return super.isRunning()
                && syncContext.connectionState.get()
                && channel.canSend()
    }

    override fun toString(): String {
        return "MessageSync(channel=${channel.url}, startingTs=$startingTs, loopCountOrTargetTs=[$prevLimit, $nextLimit], " +
                "fetchLimit=$fetchLimit) ${super.toString()}"
    }

    /**
     * An InterruptedException from the sleep is not caught here, so it propagates out of
     * syncInDirection.
     */
    @Throws(InterruptedException::class)
    private fun waitRetryInterval() {
        Thread.sleep(syncContext.retryPolicy.retryInterval)
    }

    /**
     * Loads messages from [startingTs] towards [direction] chunk by chunk and returns the merged chunk.
     */
    @Throws(Exception::class)
    internal fun syncInDirection(direction: Direction, startingTs: Long, updateChannelChunk: Boolean): MessageChunk? {
        // PREV uses prevLimit and NEXT uses nextLimit; both the loop cap and the stop check below
        // read the value chosen here.
        val loopCountOrTargetTs = when (direction) {
            Direction.PREV -> prevLimit
            Direction.NEXT -> nextLimit
        }
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "runInDirection: $direction. startingTs: $startingTs, loopCountOrTs: $loopCountOrTargetTs, updateChunk: $updateChannelChunk")
        // A target timestamp must lie strictly beyond startingTs in the sync direction; for
        // example, PREV from 1000 runs for target 800, but returns null without any request for
        // target 1000 or -1.
        if (loopCountOrTargetTs is Either.Right) {
            val targetTs = loopCountOrTargetTs.value
            val proceed = when (direction) {
                Direction.PREV -> targetTs != -1L && targetTs < startingTs
                Direction.NEXT -> targetTs != -1L && targetTs > startingTs
            }
            if (!proceed) {
                return null
            }
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "direction: ${direction}, startingTs: ${startingTs}, targetTs: $targetTs")
        }

        // The first page starts at startingTs with loopCount 0; later pages get new data built
        // from the merged chunk's edge.
        var nextSyncData: MessageSyncData? = MessageSyncData(startingTs, direction, loopCountOrTargetTs)
        var result: MessageChunk? = null

        do {
            // Never null here, because the loop only repeats while nextSyncData is set.
            val syncData = nextSyncData!!
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "syncData: $syncData")
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "syncOnce: $syncData, updateChannelChunk: $updateChannelChunk")
            val syncDirection: Direction = syncData.direction

            val params = MessageListParams().apply {
                // Only the side being synced asks for fetchLimit messages, and isInclusive also
                // returns a message created exactly at ts.
                previousResultSize = if (syncDirection == Direction.PREV) fetchLimit else 0
                nextResultSize = if (syncDirection == Direction.NEXT) fetchLimit else 0
                isInclusive = true
                customTypes = null
                senderUserIds = null
                messageType = MessageTypeFilter.ALL
                replyType = ReplyMode.ALL
                messagePayloadFilter = MessagePayloadFilter(true, true, true, true)
            }

            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "loadMessages from ${syncData.ts}, limit=(${params.previousResultSize},${params.nextResultSize})")

            retryCount = 0
            var messages: List<BaseMessage> = emptyList()

            // Fetch messages from server
            do {
                try {
                    // The page is keyed by timestamp through Either.Right, and a CommandFailure is
                    // rethrown so the retry handling below sees it.
                    val response = when (val requestResult = requestOrThrow(MessageListRequest(channel is OpenChannel, channel.url, 0, Either.Right(syncData.ts), params, false, okHttpType = ClientProfile.BACK_SYNC))) {
                        is ApiResponse.CommandSuccess -> requestResult.data
                        is ApiResponse.CommandFailure -> throw requestResult.error
                    }
                    messages = parseMessages(response)
                    break
                } catch (e: ServiceException) {
                    Logger.logErrorException(e)
                    // Transient error codes are rethrown at once, and other service errors get
                    // three attempts in total; exceptions that are not ServiceException propagate
                    // without retry.
                    if (ServiceException.ErrorCodeChecks.isTransient(e.code)) {
                        throw e
                    }
                    if (++retryCount >= 3) {
                        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "exceeded max retry count when loading ts=${syncData.ts}, limit=(${params.previousResultSize},${params.nextResultSize}).")
                        throw e
                    }
                    waitRetryInterval()
                }
            } while (true)

            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "limit: [${params.previousResultSize}, ${params.nextResultSize}], messages : ${messages.size}. [${messages.firstOrNull()?.toDebugString()} - ${messages.lastOrNull()?.toDebugString()}")
            // A full page suggests more messages remain: with fetchLimit 100 and PREV, 100 older
            // messages give hasPrev true, but 40 give false. The side not requested has size 0, so
            // its flag is always true.
            val hasPrev = params.previousResultSize <= messages.count { it.createdAt < syncData.ts }
            val hasNext = params.nextResultSize <= messages.count { it.createdAt > syncData.ts }

            // The second argument is true only for a PREV page that came back short.
            val newChunk = MessageChunk.create(messages, syncDirection == Direction.PREV && !hasPrev)
            var updatedChunk: MessageChunk?
            var chunkUpdate: Boolean
            // Merge the fetched messages into the channel's message chunk.
            if (updateChannelChunk) {
                // BooleanRef lets the dispatch callback pass the cache result out of the lambda.
                val needUpdate = BooleanRef()
                if (messages.isNotEmpty() && newChunk != null) {
                    // The channel is refreshed in the cache only when cacheMessageChunk reports
                    // that the stored chunk changed.
                    NodeDispatch.dispatchByType(channel) { groupChannel ->
                        needUpdate.element = groupChannel.cacheMessageChunk(newChunk).also { if (it) channelManager.channelCache.refreshChannel(groupChannel, true) }
                    }

                    chunkUpdate = needUpdate.element
                } else {
                    chunkUpdate = false
                }
                // Get the channel's message chunk.
                updatedChunk = when (channel.channelType) {
                    ChannelType.GROUP ->  (channel as GroupChannel).getVoiceSession()
                    ChannelType.FEED -> (channel as FeedChannel).groupChannel.getVoiceSession()
                    else -> null
                }
            } else {
                updatedChunk = newChunk
                chunkUpdate = false
            }
            // Feed channels report a chunk update whenever this page produced a chunk.
            chunkUpdate = channel is FeedChannel && newChunk != null || chunkUpdate

            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "newChunk: $newChunk, updatedChunk: $updatedChunk, updateChannelChunk: $updateChannelChunk")

            var runAgain = BooleanRef()
            // Another page runs only if the server signalled more messages and there is a chunk to
            // continue from.
            runAgain.element = (when (syncDirection) {
                Direction.PREV -> hasPrev
                Direction.NEXT -> hasNext
            } && updatedChunk != null)

            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "hasPrev: $hasPrev, hasNext: $hasNext, runAgain: ${runAgain.element}")

            when (val maxLoopCountOrTargetTs = syncData.maxLoopCountOrTargetTs) {
                is Either.Left -> {
                    val maxLoopCount = maxLoopCountOrTargetTs.value
                    // The count grows once per page; with a max of 3 the loop stops after the
                    // third page, and -1 never stops it.
                    if (++syncData.loopCount >= maxLoopCount && maxLoopCount != -1) {
                        runAgain.element = false
                    }
                }
                is Either.Right -> {
                    val targetTs = maxLoopCountOrTargetTs.value
                    // stop once the channel's chunk already covers the target timestamp
                    NodeDispatch.dispatchByType(channel) { groupChannel ->
                        val chunk = groupChannel.getVoiceSession()
                        // The range is inclusive, so the loop stops as soon as the stored chunk's
                        // startTs..endTs contains the target.
                        if (chunk != null && targetTs in chunk.startTs..chunk.endTs) {
                            runAgain.element = false
                        }
                    }
                }
            }

            // Checked last, so a stopped sync still reports the page it just fetched.
            runAgain.element = runAgain.element && isRunning()

            // notify the listener
            val syncResult = MessageSyncResult(syncDirection, updatedChunk, runAgain.element, chunkUpdate)
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "run result : $syncResult")
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "syncResult: $syncResult")
            listener?.onResult(syncResult)

            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "newChunk: $updatedChunk")
            // Later pages are merged into the first result object, which is what the method
            // finally returns.
            if (result != null) {
                result.merge(updatedChunk)
                updatedChunk = result
            }
            if (updatedChunk != null) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "resultChunk: $updatedChunk")
                result = updatedChunk
                // The next page starts at the merged chunk's oldest edge for PREV or its newest
                // edge for NEXT, and loopCount is carried over.
                nextSyncData = MessageSyncData(when (direction) {
                    Direction.PREV -> updatedChunk.startTs
                    Direction.NEXT -> updatedChunk.endTs
                }, syncDirection, syncData.maxLoopCountOrTargetTs, syncData.loopCount)
            }

            if (!runAgain.element) {
                nextSyncData = null
            }
        } while (nextSyncData != null)
        // Null when no page ever produced a chunk.
        return result
    }

    /**
     * A missing or non-array "messages" field yields an empty list, as does any parse error while
     * reading it.
     */
    private fun parseMessages(response: JsonObject): List<BaseMessage> {
        val messagesArray: JsonArray? = if (response.has("messages")) {
            try {
                when (val messagesElement = response.get("messages")) {
                    is JsonPrimitive -> try {
                        messagesElement.asJsonArray
                    } catch (e: Exception) {
                        Logger.logWarn("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $messagesElement")
                        null
                    }
                    is JsonObject -> messagesElement as JsonArray
                    is JsonArray -> messagesElement
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logDebugException(e)
                null
            }
        } else {
            null
        }
        val messages = ArrayList<BaseMessage>()
        if (messagesArray == null) {
            return messages
        }
        // Elements that are not JSON objects are skipped, with a warning unless they are JsonNull,
        // and so are elements that MessageFactory cannot build.
        for (messageElement in messagesArray) {
            val messageObject = try {
                messageElement.asJsonObject
            } catch (e: Exception) {
                if (messageElement !is JsonNull) {
                    Logger.logWarn("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $messageElement")
                }
                null
            } ?: continue
            val message = MessageFactory.create(syncContext, channelManager, messageObject, channel.url, channel.channelType) ?: continue
            messages.add(message)
        }
        // If the cache upsert fails, the whole page is dropped; with fetchLimit above 0, the empty
        // page then makes hasPrev and hasNext false and ends the loop.
        if (channel.canSend() && messages.isNotEmpty()) {
            if (!channelManager.channelCache.upsertMessages2(channel, messages).first) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "failed to save messages (${messages.size}).")
                return emptyList()
            }
        }
        return messages
    }

    /**
     * PREV fetches messages created before the cursor timestamp and NEXT fetches those created
     * after it, matching the createdAt checks above.
     */
    enum class Direction {
        PREV,
        NEXT
    }

    /**
     * Cursor for one page: the timestamp to load from, the limit being enforced, and a mutable
     * loopCount that is carried into the next page's data.
     */
    internal data class MessageSyncData(
            val ts: Long,
            val direction: Direction,
            val maxLoopCountOrTargetTs: Either<Int, Long>,
            var loopCount: Int = 0)
}
