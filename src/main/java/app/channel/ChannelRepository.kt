/*
 * Pages group channels for a list query. When context.connectionState is true, pages come from a
 * local cache that background syncs fill; otherwise they come from the API. loadChannels reads the
 * cache, skips urls it already returned, keeps matching channels sorted by the query's order and
 * trimmed to its limit, and polls while a sync is still filling the cache. startChannelSync and
 * requestChangeLogs run their syncs on separate single-thread executors. seenUrls carries state
 * across pages, and dispose clears it and shuts both executors down.
 */
package app.channel

import app.chat.job.ChannelManager
import app.collection.ChangeType
import app.collection.ChannelChangeLogsHandler
import chat.sync.BaseSync
import chat.sync.ChannelChangeLogsResult
import app.util.Either
import chat.sync.ChangelogSyncSource
import app.chat.query.GroupChannelChangeLogsParams
import app.channel2.GroupChannel
import app.chat2.CoreContext
import app.chat.job.ChannelOrderComparator
import app.error.ServiceException
import app.groupchannel.GroupChannelListQuery
import app.log.Logger
import app.concurrent.shutdownSafely
import chat.sync.ChannelChangeLogsSync
import chat.sync.ChannelSyncTask
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService

internal class ChannelRepository(
    private val context: CoreContext,
    private val clientProvider: ChannelEventDispatcher,
    private val params: GroupChannelListQuery,
) {

    interface Marker

    /**
     * Runs changelog syncs one at a time in submit order. It is shut down only by dispose, and any
     * submit after that is rejected.
     */
    private val cacheExecutor: ExecutorService =
        app.concurrent.newSingleThreadExecutor("cr-clse")

    private var cacheChannelSync: ChannelChangeLogsSync? = null
    private var syncExecutor: ExecutorService? = null
    /**
     * This repository's own sync task; loadChannels also reads its isDone and isRunning to decide
     * whether the cache is complete or still being filled.
     */
    private var channelSync: ChannelSyncTask? = null
    /**
     * Urls already returned by the cache path of loadChannels, so later pages skip them; insertion
     * order is kept and duplicates are ignored.
     */
    private val seenUrls = LinkedHashSet<String>()

    init {
        Logger.logDebug("useCache: ${context.connectionState.get()}")

        // In cache mode the sync starts at construction, so the first page can find cached
        // channels.
        if (context.connectionState.get()) {
            startChannelSync()
        }
    }

    fun dispose() {
        Logger.logDebug(">> ChannelRepository::dispose()")
        seenUrls.clear()
        channelSync?.let {
            it.dispose()
            it.dispose()
            channelSync = null
        }
        syncExecutor?.shutdownNow()

        cacheChannelSync?.dispose()
        cacheChannelSync?.dispose()
        cacheChannelSync = null

        cacheExecutor.shutdownNow()
    }


    /**
     * Returns (hasMore, page). Example: with limit 20, a completed sync and 35 unseen matching
     * channels, the first call returns 20 with hasMore true (20 >= 20), and the next returns the
     * other 15 with hasMore false. initialOffset is only logged, and when context.isReady is false
     * the cache path always reports hasMore true.
     */
    fun loadChannels(initialOffset: Int): Pair<Boolean,
        List<GroupChannel>> {
        return if (context.connectionState.get()) {
            Logger.logDebug(">> ChannelRepository::load() from cache")
            var loopCount = 1
            var hasMore: Boolean
            var results: List<GroupChannel>
            var networkConnected: Boolean
            var shouldLoadNext: Boolean
            do {
                // The cache counts as complete when the shared message manager says so or when
                // this repository's own task is done.
                val isSyncCompleted =
                    clientProvider.channelCache.getMessageManager().isSyncCompleted() ||
                        channelSync?.isDone == true
                Logger.logDebug(
                    ">> ChannelRepository::loadFromCache() " +
                        "initialOffset: $initialOffset, " +
                        "syncCompleted: $isSyncCompleted"
                )

                // Once the sync is complete, every cached channel is a candidate. Before that,
                // only urls recorded for this order are used, and urls whose channel is not cached
                // or is not a GroupChannel are dropped.
                val syncedChannels = (if (isSyncCompleted) {
                    clientProvider.channelCache.getChannelRepository().getChannels()
                } else {
                    clientProvider.channelCache.getChannelUrls(params.order)
                        .mapNotNull {
                            clientProvider.channelCache.getChannelByUrl(it) as? GroupChannel
                        }
                }).filterNot { seenUrls.contains(it.url) }
                    .filter { params.matches(it) }.sortedWith(
                        ChannelOrderComparator(
                            params.order
                        )
                    )

                Logger.logDebug("++ syncedChannels size: ${syncedChannels.size}, limit: ${params.limit}")

                // An empty page still reports hasMore while the sync is incomplete, so the caller
                // asks again.
                val (loadedHasMore, loadedResults) = if (syncedChannels.isEmpty()) {
                    isSyncCompleted.not() to listOf()
                } else {
                    val results = syncedChannels.subList(
                        0,
                        syncedChannels.size.coerceAtMost(params.limit)
                    )
                    // A short page also reports hasMore while the sync is incomplete.
                    val hasMore = results.size >= params.limit || isSyncCompleted.not()
                    Logger.logDebug("++ results.size=${results.size}, isSyncCompleted=$isSyncCompleted, hasMore=$hasMore")
                    hasMore to results
                }
                hasMore = loadedHasMore
                results = loadedResults

                networkConnected = context.isReady
                // Waiting only helps while the sync is filling the cache, the page is short and
                // the context is ready. Each pass rebuilds the page from scratch, because seenUrls
                // changes only after the loop.
                shouldLoadNext =
                    isSyncCompleted.not() && results.size < params.limit && networkConnected
                loopCount++
                Logger.logDevDefault(
                    "++ loop count=$loopCount, hasMore=$hasMore, " +
                        "channelsSize=${results.size}, isSyncCompleted=$isSyncCompleted, " +
                        "channelSyncDone=${channelSync?.isDone}, " +
                        "networkConnected=$networkConnected, shouldLoadNext=$shouldLoadNext, " +
                        "syncRunning: ${
                            clientProvider.channelCache
                                .isSyncRunning(params.order)
                        }"
                )

                if (shouldLoadNext) {
                    val isSyncRunningForThisOrder =
                        clientProvider.channelCache.isSyncRunning(params.order)
                            || channelSync?.isRunning == true

                    // With nothing filling the cache for this order, the call starts a sync and
                    // fails at once with code 800220 instead of waiting.
                    if (isSyncRunningForThisOrder.not()) {
                        Logger.logDebug(
                            "ChannelSyncManager is not running this order. Manually changing " +
                                "hasMore=true to let it load again."
                        )
                        startChannelSync()
                        throw ServiceException(
                            "Failed to retrieve channels.", 800220
                        )
                    }
                    Thread.sleep(500)
                    // loopCount is 2 after the first pass, so the throw comes after the twentieth
                    // 500 ms sleep, about 10 seconds of blocking the calling thread.
                    if (loopCount > 20) {
                        throw ServiceException(
                            "Failed to retrieve channels (${loopCount}).", 800220
                        )
                    }
                }
            } while (shouldLoadNext)

            // Update seen urls
            seenUrls.addAll(results.map { it.url })
            (if (networkConnected) hasMore else true) to results
        } else {
            Logger.logDebug(">> ChannelRepository::load() from API")
            // Fetches the next page with a blocking call on the calling thread; seenUrls is not
            // used in this path, and hasNext is read after the fetch.
            val results = params.nextBlocking(false)

            // Update cache
            clientProvider.channelCache.getChannelRepository()
                .filterChannels(results, false)

            params.hasNext to results
        }
    }


    /**
     * Starts a channel sync for this query's order unless one is already running or done.
     */
    fun startChannelSync() {
        Logger.logDebug(
            "startChannelSync. " +
                "channelSync: $channelSync, " +
                "disabled: false, " +
                "syncCompleted: ${clientProvider.channelCache.getMessageManager().isSyncCompleted()}"
        )
        val cacheIsSyncCompleted =
            clientProvider.channelCache.getMessageManager().isSyncCompleted()
        Logger.logDevDefault("triggerChannelSyncManager. syncCompleted: $cacheIsSyncCompleted")

        // Before completion, a sync for this query is created on the shared cache and flagged to
        // fetch more.
        if (cacheIsSyncCompleted.not()) {
            clientProvider.channelCache.createChannelSync(params).hasMore = true
        }

        // The shared cache's sync is started on every call, even when the guard below returns
        // early.
        clientProvider.channelCache.startSync()

        // A running or finished task is never replaced, so once its task is done this repository
        // starts no other.
        if (channelSync?.isRunning == true || channelSync?.isDone == true) {
            Logger.logDevDefault("channelSync: $channelSync")
            return
        }

        syncExecutor?.shutdownSafely()

        if (cacheIsSyncCompleted.not()) {
            // The sync fetches 40 channels per request, regardless of the caller's limit.
            params.copy(params.queryParams.copy(limit = 40)).let {
                val newSync = ChannelSyncTask(
                    context,
                    clientProvider,
                    it,
                    "repo_${params.order}"
                )
                channelSync?.dispose()
                channelSync = newSync
                // The runnable reads channelSync when it runs, not newSync, so it runs whichever
                // task the field holds at that moment.
                syncExecutor = app.concurrent.newSingleThreadExecutor("cr-cse")
                    .also { executor -> executor.submit(Runnable { channelSync?.run() }) }
            }
        }
    }

    fun loadNextPage(initialOffset: Int) = loadChannels(initialOffset)

    fun dispose2() = dispose()

    /**
     * Starts a changelog sync of the query's channels from [syncSource]; the changes go to
     * [handler]. An earlier sync that is still running is disposed first.
     */
    fun requestChangeLogs(syncSource: ChangelogSyncSource, handler: ChannelChangeLogsHandler) {
        // Filters come from the query's custom types and include flags. Results reach the handler
        // on the cacheExecutor thread. Only ServiceException is handed over as Either.Right; any
        // other exception stays in the future returned by submit.
        val sync = ChannelChangeLogsSync(context, clientProvider, GroupChannelChangeLogsParams(params.customTypes, params.includeEmpty, params.includeFrozen, params.includeChatNotification), syncSource)
        cacheChannelSync?.dispose()
        cacheChannelSync = sync
        cacheExecutor.submit {
            try {
                sync.run2(object : BaseSync.ResultCallback<ChannelChangeLogsResult> {
                    override fun onResult(result: ChannelChangeLogsResult) = handler.handleResult(Either.Left(result))
                })
            } catch (e: ServiceException) {
                handler.handleResult(Either.Right(e))
            }
        }
    }

    /**
     * Keeps the urls that the collection shows in step with a change: added and updated channels
     * count as seen, deleted ones and ones no longer in view can come again on a later page.
     */
    fun applyUpdateAction(changeType: ChangeType, urls: List<String>) {
        when (changeType) {
            ChangeType.ADD, ChangeType.UPDATE -> seenUrls.addAll(urls)
            else -> seenUrls.removeAll(urls.toSet())
        }
    }
}

private fun ChannelManager.getMessageManager() = messageManager
private fun ChannelManager.getChannelRepository() = this
private val BaseSync<*>.isDone: Boolean get() = isDone()
private val BaseSync<*>.isRunning: Boolean get() = isRunning()
