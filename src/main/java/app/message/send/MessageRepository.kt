package app.message.send

import app.chat.job.GapCheckResult
import app.chat.query.GapCheckParams
import app.chat.query.MessageListParams
import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.OpenChannel
import app.chat2.CoreContext
import app.log.Logger
import app.error.ServiceException
import chat.sync.ChunksSyncRequest
import chat.sync.MessageChangeLogsSync
import chat.request.PollChangelogRequest
import chat.sync.PollChangeLogsResult
import app.changelog.ChangelogSyncSource
import app.collection.PollChangeLogsHandler
import chat.sync.MessageSync
import chat.sync.SyncTrigger
import message.BaseMessage
import message.MessageFactory
import app.chat.job.MessageUpsertResult
import chat.request.MessageGapRequest
import network3.ApiResponse
import app.util.Either
import filter.MessagePayloadFilter
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import app.concurrent.NamedThreadFactory
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Loads one channel's messages from the local cache or the server, and hands continuous server
 * ranges to the sync manager as chunks. The cache is used only while a GROUP or FEED channel's
 * chunk contains the start timestamp and holds enough messages on each requested side; otherwise
 * the server is asked. Any server failure falls back to the cache while connectionState is true.
 * The class also pages the poll change log on its own executor.
 */
internal class MessageRepository(
    val context: CoreContext,
    val channel: BaseChannel,
    val params: MessageListParams,
    val channelManager: ChannelEventDispatcher,
    private val messageManager: MessageSender
) {
    /**
     * Read and written through changeLogsSync.
     */
    var connection: MessageChangeLogsSync? = null
    /**
     * Read and written through backSync.
     */
    var stateHolder: MessageSync? = null

    /**
     * A single thread, handed out as changeLogsExecutor, so poll changelog tasks queued by
     * requestPollChangeLogs run one at a time in submission order.
     */
    private val primaryExecutor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("mr-mcle"))
    /**
     * A single thread, handed out as backSyncExecutor.
     */
    private val secondaryExecutor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("mr-pcle"))

    /**
     * Blocks on one gap request and returns (true, null) when the server reports a huge gap.
     * Otherwise it returns (false, result) with the parsed previous and next messages. A failure
     * response is thrown as its own error.
     */
    @Throws(ServiceException::class, InterruptedException::class, ExecutionException::class)
    fun checkHugeGap(params: GapCheckParams): Pair<Boolean, GapCheckResult?> {
        Logger.logDebug("$params>> MessageRepository::checkHugeGap(). params: ")

        // When connected, a copy of the params gets a filter with all four flags set, so the
        // repository's own params object is never changed. Offline, the params are sent as they
        // are.
        val connected = context.isConnected
        val loadParams = if (connected) {
            this.params.copy().apply {
                messagePayloadFilter = MessagePayloadFilter(true, true, true, true)
            }
        } else {
            this.params
        }
        val req = MessageGapRequest(
            messageListParams = loadParams,
            gapParams = params,
            checkingContinuous = connected,
            user = context.socket
        )
        // get() blocks the calling thread until the request queue answers, so this must not run on
        // a thread that the queue itself needs.
        return when (val res = context.requestQueue.send(req).get()) {
            is ApiResponse.CommandSuccess -> {
                val obj = res.data
                // A missing key or a non-Boolean value counts as "not huge", so the message lists
                // are parsed.
                val isPrevHuge = obj?.getAsOrNull<Boolean>("is_huge_gap") ?: false
                if (!isPrevHuge) {
                    // Array entries that are not JSON objects are dropped, as are entries the
                    // factory returns null for. A missing array gives an empty list.
                    val prevMessages =
                        obj!!.getAsOrNull<JsonArray>("prev_messages")?.mapNotNull { it.convertOrNull<JsonObject>() }
                            ?.mapNotNull {
                                MessageFactory.createMessage(
                                    context,
                                    channelManager,
                                    it,
                                    channel.url,
                                    channel.channelType
                                )
                            } ?: emptyList()
                    val nextMessages =
                        obj.getAsOrNull<JsonArray>("next_messages")?.mapNotNull { it.convertOrNull<JsonObject>() }
                            ?.mapNotNull {
                                MessageFactory.createMessage(
                                    context,
                                    channelManager,
                                    it,
                                    channel.url,
                                    channel.channelType
                                )
                            } ?: emptyList()
                    // Missing has-more flags default to false.
                    val hasPrevious = obj.getAsOrNull<Boolean>("prev_hasmore") ?: false
                    val hasNext = obj.getAsOrNull<Boolean>("next_hasmore") ?: false
                    // upsertResults
                    val upsertResults = mutableListOf<MessageUpsertResult>()
                    // Only a frozen channel upserts the fetched messages here, and only non-empty
                    // sides are sent. Each call's second element carries the per-message results
                    // collected into upsertResults.
                    if (channel.isFrozen) {
                        if (prevMessages.isNotEmpty()) {
                            val upserted = channelManager.channelCache.upsertMessages2(
                                channel,
                                prevMessages
                            )
                            upsertResults.addAll(upserted.second)
                        }
                        if (nextMessages.isNotEmpty()) {
                            val upserted = channelManager.channelCache.upsertMessages2(
                                channel,
                                nextMessages
                            )
                            upsertResults.addAll(upserted.second)
                        }
                    }
                    // Messages are trimmed with the repository's own filter, not the all-true one
                    // used for the request, after any upsert has already stored them.
                    MessageUtils.applyParams(this.params, prevMessages)
                    MessageUtils.applyParams(this.params, nextMessages)
                    // Continuity is only trusted when connected, matching checkingContinuous in
                    // the request; offline both flags are always false.
                    val isContinuousPrevMessages =
                        connected && (obj.getAsOrNull<Boolean>("is_continuous_prev_messages") ?: false)
                    val isContinuousNextMessages =
                        connected && (obj.getAsOrNull<Boolean>("is_continuous_next_messages") ?: false)

                    Logger.logInfo("prevContinuous: $isContinuousPrevMessages, nextContinuous: $isContinuousNextMessages")
                    val chunks = mutableListOf<MessageChunk>()
                    // Each continuous side becomes its own chunk when the factory returns one.
                    // Both chunks go to the sync manager in a single FETCH request.
                    if (isContinuousPrevMessages) {
                        MessageChunk.MessageChunkFactory.create(prevMessages)?.let(chunks::add)
                    }
                    if (isContinuousNextMessages) {
                        MessageChunk.MessageChunkFactory.create(nextMessages)?.let(chunks::add)
                    }
                    // True when at least one chunk was created. For example, a continuous previous
                    // side with an empty list may yield no chunk, which leaves this false.
                    val isExtended = chunks.isNotEmpty()
                    if (isExtended) {
                        channelManager.channelCache.syncManager.connect(
                            ChunksSyncRequest(channel, SyncTrigger.FETCH, chunks), null
                        )
                    }
                    Pair(
                        false, GapCheckResult(
                            prevMessages,
                            nextMessages,
                            hasPrevious,
                            hasNext,
                            upsertResults,
                            isPrevContinuous = isContinuousPrevMessages,
                            isNextContinuous = isContinuousNextMessages,
                            isChunkExtended = isExtended
                        )
                    )
                } else {
                    Pair(true, null)
                }
            }

            is ApiResponse.CommandFailure -> {
                throw res.error
            }
        }
    }

    /**
     * Uses the cache only when connectionState is true and the channel's chunk contains the
     * timestamp. Feed channels read the chunk of their group channel, and other channel types have
     * none, so they always go to the server. A cache list the chunk does not cover also goes to
     * the server.
     */
    @Throws(Exception::class)
    fun loadMessages(timestamp: Long, channel: BaseChannel, params: MessageListParams): MessageLoadResult {
        Logger.logInfo(">> MessageRepository::loadMessages()")
        val chunkHolder: MessageChunk?
        when (channel.channelType) {
            ChannelType.GROUP -> {
                chunkHolder = (channel as GroupChannel).messageChunk
            }
            ChannelType.FEED -> {
                chunkHolder = (channel as FeedChannel).groupChannel.messageChunk
            }
            else -> {
                chunkHolder = null
            }
        }
        if (context.connectionState.get() && chunkHolder != null && chunkHolder.contains(timestamp)) {
            val list = loadMessagesFromCache(timestamp, channel, params)
            Logger.logDebug(list.size.toString() + ">> MessageRepository::loadMessages(). messageFromCache: ")
            val coversList = chunkHolder.covers(list)
            var isCacheEnough = true
            if (coversList) {
                if (params.nextResultSize > 0) {
                    // Messages whose ts equals the timestamp count on neither side. For example,
                    // with nextResultSize 20 and 15 cached messages newer than the timestamp, the
                    // cache is not enough.
                    val countMessagesAfter = if (list.isEmpty()) 0 else list.count { message -> (message.ts > timestamp) }
                    if (countMessagesAfter < params.nextResultSize) {
                        isCacheEnough = false
                        Logger.logDebug(">> MessageRepository::loadMessages(). message in chunk less than limit.")
                    }
                }
                // A shortage on the previous side returns the server result at once. A shortage
                // only on the next side reaches the same call below, after the if blocks.
                if (params.previousResultSize > 0) {
                    val countMessagesBefore = if (list.isEmpty()) 0 else list.count { message -> (message.ts < timestamp) }
                    if (countMessagesBefore < params.previousResultSize) {
                        isCacheEnough = false
                        Logger.logInfo(">> MessageRepository::loadMessages(). prev message in chunk less than limit.")
                        return loadMessagesWithoutCacheOrFallback(
                            timestamp,
                            channel,
                            params
                        )
                    }
                }
                if (isCacheEnough) {
                    Logger.logDebug(">> MessageRepository::loadMessages() cache hit!")
                    // Every requested side had enough cached messages, so the server is not
                    // contacted.
                    return MessageLoadResult(CacheState.CacheHit(true), list, true)
                }
            }
            return loadMessagesWithoutCacheOrFallback(
                timestamp,
                channel,
                params
            )
        } else {
            return loadMessagesWithoutCacheOrFallback(
                timestamp,
                channel,
                params
            )
        }
    }

    /**
     * Tries the server first. On any exception it rethrows when connectionState is false.
     * Otherwise it returns the cache list marked CacheHit(false), which may be empty.
     */
    private fun loadMessagesWithoutCacheOrFallback(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams
    ): MessageLoadResult {
        return try {
            val result = loadMessagesWithoutCache(ts, channel, params)
            Logger.logDebug(result.messages.size.toString() + "++ loadMessagesWithoutCache result size : ")
            result
        } catch (e: Exception) {
            if (!context.connectionState.get()) {
                return throw e
            } else {
                val list = loadMessagesFromCache(ts, channel, params)
                val result = MessageLoadResult(CacheState.CacheHit(false), list, false)
                Logger.logDebug(list.size.toString() + "++ loadMessagesFromCache result size : ")
                return result
            }
        }
    }

    /**
     * Gives an empty list whenever connectionState is false. Null entries from the cache are
     * dropped, and each message then gets the given params' payload filter.
     */
    fun loadMessagesFromCache(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        Logger.logDebug(">> MessageRepository::loadMessagesFromCache()")
        if (!context.connectionState.get()) {
            return emptyList()
        }
        val list = channelManager.channelCache.loadMessagesFrom(ts, channel, params).filterNotNull()
        Logger.logDebug(list.size.toString() + ">> MessageRepository::loadMessagesFromCache(). list: ")
        MessageUtils.applyParams(params, list)
        return list
    }

    /**
     * Fetches from the server through messageManager, registers a continuous result as a chunk,
     * and upserts the messages into the cache. The result is marked NoCache.
     */
    @Throws(Exception::class)
    fun loadMessagesWithoutCache(ts: Long, channel: BaseChannel, params: MessageListParams): MessageLoadResult {
        var isChunkExtended: Boolean
        Logger.logDebug("$ts>> MessageRepository::loadMessagesWithoutCache(). ts: ")
        val loadParams = if (context.connectionState.get()) {
            params.copy().apply {
                messagePayloadFilter = MessagePayloadFilter(true, true, true, true)
            }
        } else {
            params
        }
        val chunkHolder: MessageChunk?
        when (channel.channelType) {
            ChannelType.GROUP -> {
                chunkHolder = (channel as GroupChannel).messageChunk
            }
            ChannelType.FEED -> {
                chunkHolder = (channel as FeedChannel).groupChannel.messageChunk
            }
            else -> {
                chunkHolder = null
            }
        }
        // Both sides must be requested. A pure next or previous page is not bidirectional.
        val isBidirectional = loadParams.nextResultSize > 0 && loadParams.previousResultSize > 0
        // Continuity is checked when there is no chunk holder, when the chunk contains ts, or for
        // a bidirectional load. For example, nextResultSize 30 and previousResultSize 0 on a group
        // channel whose chunk lacks ts skips the check.
        val checkContinuity = (chunkHolder == null) || (chunkHolder.contains(ts)) || isBidirectional
        val (messages, isContinuous) = messageManager.loadMessages(
            channel, Either.Right(ts), loadParams, checkContinuity
        )
        Logger.logInfo("loadParam: [${loadParams.previousResultSize}, ${loadParams.nextResultSize}]. continuous: $isContinuous")
        // True when fewer previous messages came back than were asked for, such as 12 messages for
        // previousResultSize 20. The flag is passed on to the chunk factory.
        val isNoLimit = loadParams.previousResultSize > 0 && messages.size < loadParams.previousResultSize
        val chunk = if (isContinuous) MessageChunk.MessageChunkFactory.create(messages, isNoLimit) else null
        if (chunk != null) {
            val chunkList = listOf(chunk)
            // The request names the repository's channel, not the channel argument, even when the
            // two differ.
            channelManager.channelCache.syncManager.connect(
                ChunksSyncRequest(this.channel, SyncTrigger.FETCH, chunkList), null
            )
            isChunkExtended = true
        } else {
            isChunkExtended = false
        }
        Logger.logDebug(messages.size.toString() + ">> MessageRepository::loadMessagesWithoutCache. messages: ")
        // Upsert runs only for a non-empty result, so an empty page yields no upsert results.
        val upsertResults = if (messages.isNotEmpty()) {
            channelManager.channelCache.upsertMessages2(channel, messages).second
        } else {
            emptyList()
        }
        Logger.logDebug(upsertResults.size.toString() + ">> MessageRepository::loadMessagesWithoutCache. upsertResults: ")
        // Trimming uses the caller's filter, after the all-true request filter let the cache store
        // the full payload.
        MessageUtils.applyParams(params, messages)
        return MessageLoadResult(CacheState.NoCache, messages, upsertResults, false, isChunkExtended)
    }

    /**
     * Builds a next-only inclusive page of the given limit from a copy of the repository params.
     * The cache is consulted only when connected and skipCache is false.
     */
    @Throws(Exception::class)
    fun loadNext(limit: Int, ts: Long, skipCache: Boolean): MessageLoadResult {
        Logger.logDebug(">> MessageRepository::loadNext()")
        val params = params.copy().apply {
            previousResultSize = 0
            isInclusive = true
            nextResultSize = limit
        }
        val loadResult = if (context.connectionState.get() && !skipCache) {
            loadMessages(ts, channel, params)
        } else {
            loadMessagesWithoutCache(ts, channel, params)
        }
        return loadResult
    }

    /**
     * Walks the cache forward from ts page by page, moving the cursor to each page's last message.
     * The loop runs while MessageListParams.countMessagesExcluding reports at least nextResultSize
     * messages for the page. Each page uses a copy of the repository params, so nextResultSize is
     * the repository's value.
     */
    fun loadNextFromCacheByEnd(ts: Long): ArrayList<BaseMessage> {
        var run: Boolean
        var originCursor = ts
        val arrayList = ArrayList<BaseMessage>()
        Logger.logDebug("$originCursor>> MessageRepository::loadNextFromCacheByEnd() ts=")
        do {
            val params = params.copy().apply {
                previousResultSize = 0
                isInclusive = true
            }
            val list = loadMessagesFromCache(originCursor, channel, params)
            // On pages after the first, any message with the cursor's ts is dropped. For example,
            // cursor 120 with page [120, 130] adds only 130.
            arrayList.addAll(if (arrayList.isEmpty()) list else list.filter { it.ts != originCursor })
            run = (MessageListParams.countMessagesExcluding(originCursor, list) >= params.nextResultSize)
            // The next cursor is the last message's ts; with isInclusive true that message is
            // fetched again, and only the first copy is kept in the result.
            originCursor = if (list.isEmpty()) originCursor else list.last().ts
        } while (run)
        return arrayList
    }

    /**
     * The mirror of loadNext: a previous-only inclusive page of the given limit.
     */
    @Throws(Exception::class)
    fun loadPrevious(limit: Int, ts: Long, skipCache: Boolean): MessageLoadResult {
        Logger.logDebug(">> MessageRepository::loadPrevious()")
        val params = params.copy().apply {
            nextResultSize = 0
            isInclusive = true
            previousResultSize = limit
        }
        val loadResult = if (context.connectionState.get() && !skipCache) {
            loadMessages(ts, channel, params)
        } else {
            loadMessagesWithoutCache(ts, channel, params)
        }
        return loadResult
    }

    /**
     * Uses the repository params unchanged, so both sides are read as configured, from the cache
     * only.
     */
    fun loadPreviousAndNextFromCache(ts: Long): List<BaseMessage> {
        Logger.logDebug(">> MessageRepository::loadPreviousAndNextFromCache()")
        return loadMessagesFromCache(ts, channel, params)
    }

    /**
     * Pages through the channel's poll change log on the changelog executor, from the stored token
     * or else from the oldest cached poll update. An invalid token (400111) is cleared.
     */
    fun requestPollChangeLogs(source: ChangelogSyncSource, handler: PollChangeLogsHandler) {
        changeLogsExecutor.execute {
            // A non-empty stored token is preferred. Otherwise paging starts from the oldest
            // cached poll update time, and when neither exists the task ends without a request.
            var tokenOrTs: Either<String, Long> = source.getPollToken()?.takeIf { it.isNotEmpty() }?.let { Either.Left(it) }
                ?: Either.Right(source.getMinPollUpdatedAt() ?: return@execute)
            try {
                do {
                    // The Boolean is whether the channel is an open channel. get() blocks the
                    // changelog thread, not the caller.
                    val response = channelManager.requestQueue.send(PollChangelogRequest(channel is OpenChannel, channel.url, tokenOrTs), null).get()
                    val result = when (response) {
                        is ApiResponse.CommandSuccess -> PollChangeLogsResult(context, response.data)
                        is ApiResponse.CommandFailure -> throw response.error
                    }
                    handler.onResult(result)
                    // Each following page is requested with the token the previous page returned.
                    // Paging stops when hasMore is false or the token is empty.
                    tokenOrTs = Either.Left(result.token)
                } while (result.hasMore && result.token.isNotEmpty())
            } catch (e: Exception) {
                Logger.logDebug("poll changelog failed: $e")
                // Failures are only logged and never reach the handler. Any other error leaves the
                // stored token in place.
                if (e is ServiceException && e.code == 400111) source.clearPollToken()
            }
        }
    }

    /**
     * Alias over connection, so both names see the same value.
     */
    var changeLogsSync: MessageChangeLogsSync?
        get() = connection
        set(value) { connection = value }
    val changeLogsExecutor: ExecutorService get() = primaryExecutor
    /**
     * Alias over stateHolder.
     */
    var backSync: MessageSync?
        get() = stateHolder
        set(value) { stateHolder = value }
    val backSyncExecutor: ExecutorService get() = secondaryExecutor

    /**
     * Same behaviour and exceptions as checkHugeGap.
     */
    @Throws(ServiceException::class, InterruptedException::class, ExecutionException::class)
    fun checkHugeGap2(params: GapCheckParams) = checkHugeGap(params)

    /**
     * Server-only load around ts with the repository's channel and params, both sides as
     * configured.
     */
    @Throws(Exception::class)
    fun loadPreviousAndNextWithoutCache(ts: Long) = loadMessagesWithoutCache(ts, channel, params)

    /** The cached messages around [startingPoint]. */
    fun loadCachedMessages(startingPoint: Long): List<BaseMessage> = loadPreviousAndNextFromCache(startingPoint)

    /**
     * The same as loadMessages with the given channel and params.
     */
    @Throws(Exception::class)
    fun loadPreviousAndNext(startingPoint: Long, channel: BaseChannel, params: MessageListParams) = loadMessages(startingPoint, channel, params)

    /** The messages the server holds after [ts], up to a page. */
    @Throws(Exception::class)
    fun loadMessagesAfter(ts: Long): List<BaseMessage> = loadNext(params.nextResultSize, ts, false).messages

    /**
     * The same as loadPrevious.
     */
    @Throws(Exception::class)
    fun loadPrevious2(limit: Int, ts: Long, skipCache: Boolean) = loadPrevious(limit, ts, skipCache)

    /** The gap fills' names of [loadNext] and [loadPrevious] (they pass skipCache = true). */
    fun loadNextWithoutCache(limit: Int, ts: Long, skipCache: Boolean) = loadNext(limit, ts, skipCache)
    fun loadPreviousWithoutCache(limit: Int, ts: Long, skipCache: Boolean) = loadPrevious(limit, ts, skipCache)

    object MessageUtils {
        // Calls applyParams with the params' payload filter on every message in list order.
        // Nothing is returned, so any effect lands on the messages themselves.
        fun applyParams(params: MessageListParams, list: List<BaseMessage>) {
            val filter = params.messagePayloadFilter
            val itr = list.iterator()
            while (itr.hasNext()) {
                val baseMessage = itr.next()
                baseMessage.applyParams(filter)
            }
        }
    }

    /**
     * Declared with no members.
     */
    interface RepositoryObserver

    /**
     * Declared with no members.
     */
    interface RepositoryListener
}

// Reads the value under the key as T; a missing, null or mismatching value gives null.
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
    // A missing key gives null without logging.
    if (!has(key)) return null
    return try {
        // Primitives go through convertOrNull. Objects and arrays are cast to the reified T, so a
        // mismatch such as an array read as JsonObject throws, is logged, and gives null. A JSON
        // null falls to the else branch and gives null.
        when (get(key)) {
            is JsonPrimitive -> get(key).convertOrNull<T>()
            is JsonObject, is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logErrorException(e)
        null
    }
}

// Converts the element to T; logs and gives null when it is not of that type.
private inline fun <reified T> JsonElement.convertOrNull(): T? = try {
    // Dispatches on T's class to the matching Gson accessor. A primitive that cannot be converted,
    // such as the string "abc" read as Int, throws and ends as null. A string read as Boolean
    // parses rather than failing, so "abc" gives false.
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        // A JsonElement request returns the element itself. A type missing from this list gives
        // null without any logging.
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) {
    // Failures on a JSON null are not logged, so null values in the payload quietly become null.
    if (this !is JsonNull) {
        Logger.logInfo("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
    }
    null
}
