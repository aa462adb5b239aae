/*
 * Runs background work for message collections, channel sync and auto-resend, keeping no state of
 * its own and instead reading and changing state held by the target it is given. The gap-check
 * path compares the collection's tracked oldest and latest timestamps with its cache, asks the
 * repository for the missing messages, records the new bounds and passes view updates to
 * ResultDispatcher as small event objects. The resend path blocks on a CountDownLatch until the
 * send callback fires, which turns the asynchronous send into a blocking call. Channel-sync
 * loading writes directly into the sync manager's syncedUrls map.
 */
package app.collection

import android.util.Log
import app.callbacks3.ChatFacade
import app.channel.ChannelSyncManager
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.chat.listeners.UserMessageCallback
import app.channel2.ResultLatchStore
import app.channel.request2.GetGroupChannelRequest
import app.chat.query.GapCheckParams
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.extensions.latestTimestamp
import app.extensions.oldestTimestamp
import app.groupchannel.ChannelListOrder
import app.log.LogCategory
import app.log.Logger
import app.message.send.AutoResender
import app.message.send.ResendErrorCodes
import app.openchannel.request.GetOpenChannelRequest
import app.preferences.PreferenceStore
import app.request.ChannelRequest
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import app.util.UpsertResultFactory
import utils.Tracer
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref.ObjectRef
import message.BaseMessage
import message.FileMessage
import message.UserMessage
import request.groupchannel.GetFeedChannelRequest
import stats.localcache.CacheResult
import stats.localcache.CollectionEventType

/**
 * Runs one of several jobs chosen by taskId, each casting target to the type it expects: 0 the
 * huge-gap check of a message collection, 1 loading the synced channel urls, 2 resending the head
 * of the auto-resend queue. Branch 1 can return early; every path returns Unit.
 */
class SyncTask(@JvmField val taskId: Int, @JvmField val target: Any?) : Callable<Any?> {
    override fun call(): Any? {
        // Any taskId other than 0, 1 or 2 matches no branch and falls through to return Unit.
        when (taskId) {
        1 -> {
        val target = target as ChannelSyncManager
        // Once sync has completed, the stored url lists are not read back at all.
        if (target.isSyncCompleted()) {
            Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "Not loading any synced channel urls. sync is already complete.")
        }else {
           val lastMessageUrls =  PreferenceStore.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
            // This is the manager's own map, so the assignments below change its state in place.
            val channelUrls = target.syncedUrls
            // A null or empty preference string is skipped, so that order keeps whatever entry it
            // already had; a value such as "a,b" becomes the set {a, b}.
            lastMessageUrls?.takeIf {
                it.isNotEmpty()
            }?.let {
                val urlArray = it.split(",")
                Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "last message : ${urlArray.joinToString(prefix = "[", postfix = "]")}")
                channelUrls[ChannelListOrder.LATEST_LAST_MESSAGE] = urlArray.toSet()
            }
            Tracer.trace("csyncm2")
            val chronoUrls = PreferenceStore.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
            chronoUrls?.takeIf {
                it.isNotEmpty()
            }?.let {
                val urlArray = it.split(",")
                Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "chronological : ${urlArray.joinToString(prefix = "[", postfix = "]")}")
                channelUrls[ChannelListOrder.CHRONOLOGICAL] = urlArray.toSet()
            }
            Tracer.trace("csyncm3")
            val alphaUrls = PreferenceStore.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
            val alphaArray = alphaUrls?.takeIf {
                it.isNotEmpty()
            }?.split(",")
            // The alphabetical list is split before the null check, but it is handled the same way
            // as the two lists above.
            alphaArray?.let {

                Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "alpha: ${it.joinToString(prefix = "[", postfix = "]")}")
                channelUrls[ChannelListOrder.CHANNEL_NAME_ALPHABETICAL] = it.toSet()
            }
        }
    }
    0 -> {
        val target = target as BaseMessageCollection<*>
        try {
            // If fetching the channel fails, the task returns without setting loaded, so the
            // collection is not marked as loaded.
            target.fetchChannel()
        }catch (ignored: ServiceException){
          return Unit
        }

        with(target) {
            // A non-empty cache leads to a gap check between the cache and the tracked bounds; an
            // empty cache leads to a fresh load around baseTs.
            if (cache.items.size > 0) {
                // The snapshot is taken once, so both the comparison and the gap parameters use
                // the same bounds even if the tracked values change later in this block.
                val snapshot = oldestTs.current() to latestTs.current()
                val oldest = cache.getOldest()!!.createdAt
                // With no next page, newest becomes Long.MAX_VALUE, so the gap check reaches
                // forward without limit and messageSynced cannot be true.
                val newest = if (hasNext) cache.getNewest()!!.createdAt else Long.MAX_VALUE


                // Example: snapshot (100, 500) with cached oldest 150 and newest 400, and hasNext
                // true, gives true, because the tracked range already covers the whole cache.
                val messageSynced = hasNext && snapshot.first <= oldest && snapshot.second >= newest

                if (messageSynced) {
                    Logger.logDebug("internalCheckHugeGapAndFillGap(). messages synced. concat event messages")
                    loaded.set(true)
                    return Unit
                } else {
                    try {
                        // The counts of cached messages outside the snapshot are passed along as
                        // the sizes to request on each side of the gap.
                        val prevLimit = cache.countBefore(snapshot.first, true)
                        val params = GapCheckParams(channel.url, channel.channelType,
                                oldest, snapshot.first, prevLimit,
                                snapshot.second, newest, cache.countAfter(snapshot.second, true))

                        val gapResult = repository.checkHugeGap2(params)
                        Logger.logInfo("internalCheckHugeGapAndFillGap(). hugeGap: ${gapResult.first}, hasMore: [${gapResult.second?.prevHasMore}, ${gapResult.second?.nextHasMore}]")
                        Logger.logInfo("size: [${gapResult.second?.prevMessages?.size}, ${gapResult.second?.nextMessages?.size}]")
                        val gapCheckResult = gapResult.first
                        // When the gap is too large to fill, a full reload is dispatched in place
                        // of any partial fill.
                        if (gapCheckResult) {
                            ResultDispatcher.dispatch(target, CollectionReload(target))
                            return Unit
                        }
                        // A null detail result ends the task without filling either side.
                        val result = gapResult.second ?: return Unit

                        if (result.isChunkExtended) {
                            appendCacheStat(CollectionEventType.GAP_CHECK, CacheResult.CACHE_FETCH)
                        }

                        if (result.prevMessages.isNotEmpty()) {
                            val oldestTs = result.prevMessages.oldestTimestamp()
                            val oldestTsInfo = oldestTs

                            this@with.oldestTs.record(oldestTsInfo)

                            Logger.logInfo("requested: $prevLimit, received: ${result.prevMessages.size}")

                            // Example: 30 requested and 30 received means the older side may hold
                            // more messages, so hasPrevious is set; 12 received leaves it
                            // unchanged.
                            if (result.prevMessages.size >= prevLimit) {
                                Logger.logInfo("changing hasPrevious")
                                hasPrevious = true
                            }
                        }

                        if (result.nextMessages.isNotEmpty()) {
                            val latestTS = result.nextMessages.latestTimestamp()
                            val latestTSInfo = latestTS

                            this@with.latestTs.recordLatest(latestTSInfo)
                        }

                        // Next messages are added ahead of previous ones before both are turned
                        // into cache items.
                        val results = mutableListOf<BaseMessage>()
                        results.addAll(result.nextMessages)
                        results.addAll(result.prevMessages)
                        // Cache items are filtered against the upsert results, and the event is
                        // dispatched only if something remains.
                        val resultsForReturn = BaseMessageCollection.excludeSucceededMessages(cache.toItems(results), result.upsertResults)
                        if (resultsForReturn.isNotEmpty()) {
                            ResultDispatcher.dispatch(target, MessageFillHandler(target, resultsForReturn))
                        }

                        UpsertResultFactory.extract(result.upsertResults).takeIf {
                            it.isNotEmpty()
                        }?.let {
                            ResultDispatcher.dispatch(target, MessageSentNotifier(this@with, it))
                        }

                        // The next gap runs from the updated latest bound up to newest, and the
                        // previous gap runs from the cached oldest down to the updated oldest
                        // bound.
                        fillNextGap2(latestTs.current(), newest, result.nextHasMore)
                        fillPreviousGap2(oldest, oldestTs.current(), result.prevHasMore)
                    } catch (e: ServiceException) {
                        Logger.logInfo("hugegap exception: " + Log.getStackTraceString(e))
                        Logger.logInfo("Manually filling gap.")
                        fillNextGap2(latestTs.current(), newest, true)
                        fillPreviousGap2(oldest, oldestTs.current(), true)

                    }
                }

            } else {

                // The load is tried up to three times while no result list has been obtained.
                // Example: two failures followed by a success take three attempts; three failures
                // end the loop with results still null.
                val maxRetry = 3
                var retryCount = 0
                var results: List<BaseMessage>? = null
                val baseTs = baseTs
                Logger.logDebug("fillPreviousAndNextBlocking(). baseTs: $baseTs")

                do {
                    try {
                        val load = repository.loadPreviousAndNextWithoutCache(baseTs)

                        if (load.hasMore) {
                            appendCacheStat(CollectionEventType.GAP_CHECK, CacheResult.CACHE_FETCH)
                        }

                        Logger.logDebug("fillPreviousAndNextBlocking(). messagesSize: ${load.messages.size}")
                        // results is set before the later steps, so an exception thrown after this
                        // point still counts as a retry, but the loop then stops because results
                        // is non-null.
                        results = load.messages

                        if (load.messages.isNotEmpty()) {
                            val oldestTs = load.messages.oldestTimestamp()
                            val latestTS = load.messages.latestTimestamp()
                            Logger.logInfo("fillPreviousAndNextBlocking(). oldestTS: $oldestTs" + ", latestTs: $latestTS")

                            this@with.oldestTs.record(oldestTs)
                            latestTs.recordLatest(latestTS)

                            cache.toItems(load.messages).let {
                                // hasPrevious depends on whether the cache holds at least
                                // config.threshold messages before baseTs.
                                hasPrevious = cache.countBefore(baseTs, false) >= config.threshold
                                Logger.logDebug("++ hasPrevious=$hasPrevious, hasNext=$hasNext")

                                BaseMessageCollection.excludeSucceededMessages(it, load.upsertResults).takeIf { viewItems ->
                                    viewItems.isNotEmpty()
                                }?.let { m ->
                                    ResultDispatcher.dispatch(target, FillEventNotifyLambda(target, m))
                                }
                            }

                            UpsertResultFactory.extract(load.upsertResults).takeIf { sentMessages ->
                                sentMessages.isNotEmpty()
                            }?.let { messages ->
                                ResultDispatcher.dispatch(target, SentEventDispatchLambda(target, messages))
                            }
                            // After the initial load, the forward side is filled from the newest
                            // cached message with no upper bound.
                            cache.getNewest()?.let { newest ->
                                fillNextGap2(newest.createdAt, Long.MAX_VALUE, true)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logErrorException(e)
                        retryCount++
                    }

                    Logger.logInfo("++ results size=${if (results != null) results.size else -1}, retry count=$retryCount")
                } while (results == null && retryCount < maxRetry)

                // loaded is set even when every attempt failed.
                loaded.set(true)
                return Unit
            }
        }
        }
            2 -> {
            val target = target as AutoResender
            val queue = target.resendQueue
            // peek leaves the message at the head of the queue; only the result handling below
            // removes it.
            queue.peek()?.let { message ->
                val channelUrl = message.channelUrl
                var isMessageResent:Boolean = target.resending.get()
                // Nothing happens unless the resender's resending flag is set.
                if (isMessageResent) {
                    var result: AutoResender.SendResult
                    // Use the cached channel unless it is dirty; otherwise fetch it from the API, falling back to the dirty cache.
                    var channelToResend: BaseChannel?
                    try {
                        val channelManager = ChatFacade.getMain(true).localCacheManager
                        val channelType = message.channelType
                        // The thrown error is caught below, which makes an empty url count as a
                        // deleted channel.
                        if (channelUrl.isEmpty()) {
                            val error = InvalidArgumentException("channelUrl shouldn't be empty.")
                            Logger.logWarn(error.message)
                            throw error
                        }
                        channelToResend = channelManager.channelCache.getChannelByUrl(channelUrl)
                        if (channelToResend != null && !channelToResend.isDirty) {
                            Logger.logInfo("fetching channel from cache: ${channelToResend.url}")
                        } else {
                            val request: ChannelRequest = when (channelType) {
                                ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                                ChannelType.GROUP -> GetFeedChannelRequest(channelUrl, true)
                                ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true)
                            }
                            Logger.logInfo("fetching channel from api: $channelUrl")
                            // get() blocks until the request queue delivers a response.
                            when (val response = channelManager.requestQueue.send(request, null).get()) {
                                is ApiResponse.CommandSuccess -> {
                                    Logger.logInfo("return from remote")
                                    channelToResend = channelManager.channelCache.createChannel(channelType, response.data, false, true)
                                }
                                is ApiResponse.CommandFailure -> {
                                    // A failed fetch with nothing cached is rethrown, so the
                                    // channel is treated as missing; a dirty cached copy is kept
                                    // and used.
                                    if (channelToResend == null) {
                                        throw response.error
                                    }
                                    Logger.logInfo("remote failed. return dirty cache ${channelToResend.url}")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while resolving the channel leads to ChannelDeleted(external
                        // = true).
                        channelToResend = null
                    }
                    result = if (channelToResend == null) {
                        AutoResender.SendResult.ChannelDeleted(external = true)
                    } else {
                    // The latch and the ref let the callback hand back a pair of message and
                    // error, and await blocks until that pair has been stored.
                    val signal = CountDownLatch(1)
                        val ref = ObjectRef<Any?>()

                        if (message is UserMessage) {
                            // Variant 0 of the R8 holder app.channel2.PairResultDispatcher: the pair is stored before countDown.
                            channelToResend.messageManager.sendMessageWithResult(channelToResend, message, object : UserMessageCallback {
                                override fun onUserMessage(userMessage: UserMessage?, e: ServiceException?) { ref.element = Pair(userMessage, e); signal.countDown() }
                            })
                        } else if (message is FileMessage) {
                            channelToResend.messageManager.updateFileMessage(channelToResend, message, ResultLatchStore(ref, signal))
                        }
                        signal.await()
                        // This destructured message shadows the queued message in the checks that
                        // follow.
                        val (message, e) = ref.element!! as Pair<BaseMessage?, ServiceException?>

                        Logger.logDevTaggedFormat(LogCategory.AUTO_RESENDER, "resend result status:${message?.messageStatus}, e:$e")

                        // The checks run in order. A null message fails as not auto-resendable, no
                        // error means success, an error code listed in ResendErrorCodes marks the
                        // channel as deleted, and otherwise isResendable decides whether the
                        // failure can be retried automatically.
                        when {
                            message == null -> AutoResender.SendResult.NonAutoResendableFailed(null, e!!)
                            e == null -> AutoResender.SendResult.Succeeded(message)
                            ResendErrorCodes.errorCodes.contains(message.errorCode) -> {
                                AutoResender.SendResult.ChannelDeleted(external = false)
                            }
                            message.isResendable() -> AutoResender.SendResult.AutoResendableFailed(message, e)
                            else -> AutoResender.SendResult.NonAutoResendableFailed(message, e)
                        }
                    }

                    Logger.logDevTaggedFormat(LogCategory.AUTO_RESENDER, "auto resend result : $result")

                    // A deleted channel is removed from the cache, and every queued message for
                    // the same url is dropped, not only the head, before the next resend is
                    // scheduled.
                    if (result is AutoResender.SendResult.ChannelDeleted) {
                        target.channelManager.channelCache.deleteChannels2(listOf(channelUrl), false)

                        val it = queue.iterator()
                        while (it.hasNext()) {
                            if (it.next().channelUrl == channelUrl) {
                                it.remove()
                            }
                        }

                        target.scheduleResend()
                    } else if (result is AutoResender.SendResult.Succeeded ||  result is AutoResender.SendResult.NonAutoResendableFailed) {
                        // poll removes the head that was peeked earlier, which moves the queue on
                        // to the next message.
                        queue.poll()
                        target.scheduleResend()
                    } else if (result is AutoResender.SendResult.AutoResendableFailed) {
                    }
                }

            }
        }

        }
        return Unit
    }


}

// The urls read back from the preferences are stored as a set the sync manager can add to.
private operator fun MutableMap<ChannelListOrder, MutableSet<String>>.set(key: ChannelListOrder, value: Set<String>) {
    put(key, value.toMutableSet())
}
