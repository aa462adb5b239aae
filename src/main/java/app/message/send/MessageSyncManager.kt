/*
 * Runs per-channel message sync requests on a fixed pool of at most four threads. connect keeps
 * one MessageSyncRunner per channel URL in runnersByChannel, enqueues each SyncRequest on it and
 * offers that runner to pendingRunners, first restarting the pool if it is missing or stopped.
 * onStart sizes the pool from the retry policy, moves queued requests from the old runners to new
 * ones and submits one SyncWorker per thread. onStop disposes every runner and drops the executor.
 * State changes share the instance monitor, which is reentrant, so connect and onStart can call
 * each other.
 */
package app.message.send

import app.broadcast.LifeCycleBroadcaster
import app.chat2.CoreContext
import app.channel.ChannelEventDispatcher
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.concurrent.isRunning
import app.concurrent.runTask
import app.concurrent.stopExecutor
import app.log.LogCategory
import app.log.Logger
import app.concurrent.NamedThreadFactory
import chat.sync.BaseSync
import chat.sync.SyncRequest
import chat.sync.MessageSyncResult
import stats.localcache.StatManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

internal class MessageSyncManager(
    private val context: CoreContext,
    private val channelManager: ChannelEventDispatcher,
    private val eventDispatcher: StatManager
) : ListenerStore, SyncCallbacks {

    /**
     * The thread pool executor for message sync. At most 4 threads run in parallel.
     */
    private var executor: ExecutorService? = null

    /**
     * The listeners for when message sync starts and stops.
     */
    private val listenerRegistry = LifeCycleBroadcaster<SyncListener>(false)

    /**
     * The number of workers that are currently active.
     */
    private val activeWorkers = AtomicInteger(0)

    /**
     * The queue of runners that are waiting to run.
     */
    internal val pendingRunners: LinkedBlockingDeque<MessageSyncRunner> = LinkedBlockingDeque()

    /**
     * The map of runners by channel URL.
     */
    private val runnersByChannel = ConcurrentHashMap<String, MessageSyncRunner>()

    /**
     * Registers a sync listener under the given key.
     */
    override fun put(successive: Boolean, key: String, listener: Any) {
        // The cast throws ClassCastException when the listener is not a SyncListener, so only
        // SyncListener instances can be registered.
        listenerRegistry.put(successive, key, listener as SyncListener)
    }

    /**
     * Starts message sync.
     */
    override fun onStart() {
        // Set max threads to execute message sync tasks
        val maxThreads = min(context.retryPolicy.maxApiCall, 4)
        // connect calls this while it already holds the same monitor, and this calls connect back
        // at the end, which works because the monitor is reentrant.
        synchronized(this) {
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). maxApiCall: $maxThreads")
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). disabled: ${false}")
            // Sync only runs while the connection state is set.
            if (!context.connectionState.get()) {
                // onStop rather than a plain return, so runners and the executor left from an
                // earlier session are discarded and activeWorkers is reset to 0.
                onStop()
                return
            }
            if (context.isSocketClosed) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "-- return (A user is not exists. Connection must be made first.)")
                onStop()
                return
            }
            if (channelManager.channelCache.reducingDbSize.get()) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "reducing db size. will start when done")
                onStop()
                return
            }
            // The new count is recorded before the pool is rebuilt. With maxApiCall 10, maxThreads
            // is 4: the first call swaps 0 for 4 and builds the pool, and a repeat call finds 4
            // and keeps the running pool. onStop resets the count to 0, so the next start always
            // rebuilds.
            if (activeWorkers.getAndSet(maxThreads) == maxThreads) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "same number of workers")
                return
            }
            // Reached when retryPolicy.maxApiCall is zero or negative. onStop then overwrites the
            // count just stored with 0.
            if (maxThreads <= 0) {
                onStop()
                return
            }
            // Requests still queued on the current runners are saved before the map is cleared, so
            // they can be resubmitted to the new pool.
            val params = ArrayList<SyncRequest>()
            for (runner in runnersByChannel.values) {
                runner.paramsQueue.let(params::addAll)
            }
            runnersByChannel.clear()
            executor?.stopExecutor()

            // The pool size equals the number of SyncWorker tasks, so each worker gets its own
            // thread, with indexes 0 to maxThreads - 1.
            val newExec = Executors.newFixedThreadPool(maxThreads, NamedThreadFactory("msm-mse"))
            for (i in 0 until maxThreads) {
                newExec.runTask(SyncWorker(this, i, newExec))
            }
            // The executor is set before the loop below, so connect's restart check finds the new
            // pool and does not call onStart again.
            executor = newExec
            for (param in params) {
                // runnersByChannel was cleared above, so each resubmitted request gets a new
                // runner with a new result handler.
                connect(param, SyncResultHandler(param, 0, this))
            }
        }
    }

    /**
     * Get the message sync status listener from the registry.
     *
     * @param key the key of the listener to get
     */
    override fun get(key: String): Any? {
        return listenerRegistry.get(key)
    }

    /**
     * Returns without doing anything when the request has no channel, the connection state is off,
     * the channel cannot send, or the channel is a super group. Otherwise it finds or creates the
     * channel's runner, enqueues the request and offers the runner for processing.
     */
    override fun connect(
        params: SyncRequest,
        callback: BaseSync.ResultCallback<MessageSyncResult>?,
    ) {
        synchronized(this, {
            val channel = params.channel ?: return
            // A group channel uses its own isSuper flag and a feed channel uses its wrapped group
            // channel's flag. Any other type gives null, which the elvis turns into false.
            val superChannel = when (channel.channelType) {
                ChannelType.GROUP -> (channel as GroupChannel).isSuper
                ChannelType.FEED -> (channel as FeedChannel).groupChannel.isSuper
                else -> null
            } ?: false
            if (!context.connectionState.get() ||
                !channel.canSend() ||
                superChannel // Force stop at the time of the super group.
            ) {
                return
            }
            Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "MessageSyncManager:run=$params")
            // If the connection is up but the pool is null or not running, onStart rebuilds it.
            // onStart may call onStop, which empties the maps before the runner lookup below.
            synchronized(this) {
                if (context.connectionState.get()) {
                    val exec = executor
                    if (exec == null || !(exec.isRunning)) {
                        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "restarting sync")
                        onStart()
                    }
                }
            }
            var runner = runnersByChannel[channel.url]
            if (runner == null) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "creating new runner")
                runner = MessageSyncRunner(
                    context,
                    channelManager,
                    channel.url,
                    channel.channelType,
                    listenerRegistry
                )
                // The callback is stored only when the runner is created. Later requests for the
                // same URL reuse the runner and leave its stored callback unchanged.
                runner.currentSyncFuture = callback
                runnersByChannel[channel.url] = runner
            }
            runner.enqueue(params)
            // The deque is unbounded, so offer succeeds. The same runner is added once for each
            // connect call, so it can appear in the deque several times.
            pendingRunners.offer(runner)
        })
    }

    /**
     * Stops message sync.
     */
    @Synchronized
    override fun onStop() {
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "MessageSyncManager::stopMessageSync")
        // Setting the count to 0 makes the next onStart's getAndSet see a different value and
        // build a new pool.
        activeWorkers.set(0)
        for (runner in runnersByChannel.values) {
            runner.dispose()
        }
        runnersByChannel.clear()
        pendingRunners.clear()
        executor?.stopExecutor()
        // Setting the executor to null makes the next connect while connected call onStart.
        executor = null
    }

    /**
     * Removes the given channels from the message sync.
     */
    override fun onChannelsChanged(channelUrls: Collection<String>) {
        if (channelUrls.isEmpty()) return
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "dispose ${channelUrls.size} channels")
        // The lock is taken once per URL, so other synchronized calls can run between two URLs.
        for (url in channelUrls) {
            synchronized(this) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "dispose $url")
                // Every matching deque entry is disposed, including duplicates of the same runner,
                // and all of them are removed through the set.
                val runners = pendingRunners.filter { it.channelUrl == url }
                runners.forEach { it.dispose() }
                pendingRunners.removeAll(runners.toSet())
                runnersByChannel.remove(url)?.dispose()
            }
        }
    }

    /**
     * The listener interface for receiving message sync events.
     */
    internal interface SyncListener {
        fun onStarted()

        fun onStopped()
    }
}
