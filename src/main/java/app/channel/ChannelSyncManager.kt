/*
 * Keeps the local channel list in step with the server for each ChannelListOrder in two phases: a
 * query sync that pages through channels, then changelog syncs once the first order has finished.
 * Per-order state lives in four collections: querySyncs, changelogSyncs, syncedUrls and
 * runningOrders. The completion flag, the fastest finished order and the URL lists gathered so far
 * are kept in PreferenceStore. createChannelSync must register a task for an order before
 * startSync can run it. setSyncCompleted ends the query phase, stopSync ends both phases and drops
 * the data-store subscription.
 */
package app.channel

import app.concurrent.ExecutorUtils
import app.callbacks3.ChatFacade
import app.channel2.GroupChannel
import app.chat.query.GroupChannelChangeLogsParams
import app.chat.query.ChannelListQuery
import app.chat.job.ChannelRepository
import chat.sync.BaseSync
import chat.sync.ChannelChangeLogsSync
import chat.sync.ChannelSyncTask
import app.chat2.CoreContext
import app.collection.SyncTask
import app.concurrent.NamedThreadFactory
import app.groupchannel.ChannelListOrder
import app.groupchannel.GroupChannelListQuery
import java.util.UUID
import app.log.LogCategory
import app.log.Logger
import app.preferences.PreferenceStore
import utils.Tracer
import com.lannelio.fplan.ChannelSyncRunnable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

internal class ChannelSyncManager(
    internal val connection: CoreContext,
    val context: ChannelEventDispatcher,
    internal val channelDataSource: ChannelRepository,
) : ChannelSyncState {
    /**
     * The random suffix gives each manager instance its own handler id, so stopSync unsubscribes
     * only the listener that this instance's startSync added.
     */
    private val connectionHandlerId = "CSM_CONNECTION_HANDLER_ID_${UUID.randomUUID()}"
    /**
     * Minimum page size: prepareQuery takes the larger of the caller's limit and this value, so a
     * caller limit of 20 becomes 40 and a limit of 100 stays 100.
     */
    private val queryLimit = 40

    /**
     * One query task per order. createChannelSync fills it, startSync iterates it, and
     * stopQuerySync2 disposes and clears it.
     */
    private val querySyncs = ConcurrentHashMap<ChannelListOrder, ChannelSyncTask>()
    /**
     * One changelog task per order. startChangelogsSync replaces an entry only when it is missing
     * or no longer active.
     */
    private val changelogSyncs = ConcurrentHashMap<ChannelListOrder, ChannelChangeLogsSync>()
    /**
     * Channel URLs gathered per order during the query sync. saveChannels only updates orders that
     * already have a set here, and startQuerySync2 creates those sets.
     */
    internal val syncedUrls = ConcurrentHashMap<ChannelListOrder, MutableSet<String>>()
    /**
     * Orders whose query task has been submitted. startSync checks this together with the task's
     * lifeCycle to decide whether to resubmit.
     */
    @JvmField internal val runningOrders = LinkedHashSet<ChannelListOrder>()

    init {
        Tracer.trace("csyncm1")
        // Construction itself submits SyncTask(1, this) to the shared chat executor, before any
        // sync has been started.
        ExecutorUtils.submitSafely(ChatFacade.executor, SyncTask(1, this))
        Tracer.trace("csyncm4")
    }

    @Synchronized
    override fun saveChannels(
        order: ChannelListOrder,
        added: List<GroupChannel>,
        deleted: List<String>,
    ) {
        // Once the global completion flag is set, incoming pages are ignored, so the URL lists
        // removed by setSyncCompleted are not written again.
        val syncDone = isSyncCompleted()

        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "syncDone: $syncDone, order : $order, added : ${added?.size ?: -1}, deleted : ${deleted?.size ?: -1}")
        if (syncDone) {
            return
        }
        // Pages for an order that startQuerySync2 never prepared are dropped.
        val orderChannelUrls = syncedUrls[order] ?: return
        added?.let { for (channel in it) orderChannelUrls.add(channel.url) }
        deleted?.takeIf{ it.isNotEmpty() }?.let { orderChannelUrls.removeAll(it) }

        // Each order persists under its own key. Any order other than the two named falls to the
        // chronological key, so METADATA_VALUE_ALPHABETICAL shares that key.
        val urlsKey = when (order) {
            ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
            ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
            else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
        }
        // The whole set is rewritten on every call as one comma-joined string, e.g. {"a", "b"} is
        // stored as "a,b".
        PreferenceStore.putString(key = urlsKey, value = orderChannelUrls.joinToString(","))
    }

    override fun getChannelUrls(order: ChannelListOrder): Set<String> = syncedUrls[order] ?: emptySet()

    override fun isSyncRunning(order: ChannelListOrder): Boolean = runningOrders.contains(order).also {
        Logger.logDebug("sync running in order $order : $it")
    }

    /**
     * A missing preference counts as not completed.
     */
    override fun isSyncCompleted(): Boolean =
        PreferenceStore.getBoolean("KEY_CHANNEL_SYNC_COMPLETE") ?: false

    fun prepareQuery(query: GroupChannelListQuery): GroupChannelListQuery {
        // Resumes from the token stored for this order.
        val token = PreferenceStore.getString(SyncTokenKeys.syncTokenKey(query.order)).orEmpty()
        val limit = maxOf(query.limit, queryLimit)
        val listQuery = ChannelListQuery(order = query.order, includeEmpty = true, limit = limit)
        // Only LATEST_LAST_MESSAGE carries the notification flag and only
        // METADATA_VALUE_ALPHABETICAL carries the prefix filter. Other orders add nothing beyond
        // order, includeEmpty and limit.
        when (query.order) {
            ChannelListOrder.LATEST_LAST_MESSAGE -> {
                listQuery.includeChatNotification =
                    PreferenceStore.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
            }

            ChannelListOrder.METADATA_VALUE_ALPHABETICAL -> {
                listQuery.metadataValueStartsWith = query.metaDataOrderKey
            }

            else -> {
            }
        }
        return GroupChannelListQuery(connection, context, listQuery).apply {
            setToken(token)
        }
    }

    @JvmName("setSyncCompleted")
    fun setSyncCompleted2(order: ChannelListOrder) {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::setSyncCompleted() order=$order")
        // Completion is global, not per order: the first order to finish sets the flag and records
        // itself, and startSync later reads it through getFastestCompletedOrder to choose the
        // changelog order.
        PreferenceStore.putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true)
        PreferenceStore.putInt("KEY_FASTEST_COMPLETED_ORDER", order.numValue)
        // The per-order URL lists are only kept while the query sync is unfinished.
        PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")

        stopQuerySync2()
    }

    fun startChangelogsSync(order: ChannelListOrder) {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync start: $order")
        val t = changelogSyncs[order]
        // A changelog task is built only when none exists for the order or the stored one is
        // inactive. Otherwise the call only logs.
        if (t == null || !t.isActive()) {
            val params = GroupChannelChangeLogsParams().apply {
                includeEmpty = true
                includeFrozen = true
                includeChatNotification =
                    PreferenceStore.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
            }
            val changelogSyncTokens = ChangelogSyncTokens(this, order)

            val changelogsSync = ChannelChangeLogsSync(connection, context, params, changelogSyncTokens)
                .apply { hasMore = false }
            changelogSyncs[order] = changelogsSync

            // Each start uses a fresh single-thread executor. shutdown in finally lets a submitted
            // job run to its end and then releases the thread, and it also runs when submit
            // throws.
            val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("csm-clse"))
            try {
                executor.submit(ChangelogSyncJob(changelogsSync, order, this))
            } catch (e: Exception) {
                Logger.logError( "submit changelogsSync for $order  error: ${android.util.Log.getStackTraceString(e)}.")
                // On a failed submit the entry is removed so a later call can create a new task.
                changelogSyncs.remove(order)
            } finally {
                executor.shutdown()
            }
        } else {
            Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync already running: $order")
        }
    }

    fun startQuerySync2(
        channelSync: ChannelSyncTask,
        order: ChannelListOrder,
    ) {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startQuerySync() order=$order. syncCompleted: ${isSyncCompleted()}")
        // Query sync never restarts after completion.
        if (isSyncCompleted()) {
            return
        }
        // The set is created only once, so URLs gathered before a restart are kept.
        if (!syncedUrls.containsKey(order)) {
            syncedUrls[order] = HashSet()
        }
        // The order is marked running before submission, and the catch block removes it again if
        // submission fails.
        runningOrders.add(order)

        val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("csm-cse"))
        try {
            executor.submit(ChannelSyncRunnable(channelSync, this, order, 2))
        } catch (e: Exception) {
            Logger.logError( "submit channelSync for $order error: ${android.util.Log.getStackTraceString(e)}.")
            // createChannelSync builds a new task for the same query. It replaces the registered
            // one only if that task is not RUNNING.
            createChannelSync(channelSync.query)
            runningOrders.remove(order)
        } finally {
            executor.shutdown()
        }
    }

    fun stopChangelogsSync2() {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChangelogsSync(). sync done: ${isSyncCompleted()}")
        // stop all changelog syncs
        changelogSyncs.apply {
            for (t in values) {
                t.dispose()
            }
            clear()
        }
    }


    fun stopQuerySync2() {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopQuerySync(). sync done: ${isSyncCompleted()}")

        querySyncs.apply {
            for (t in values) {
                t.dispose()
            }
            clear()
        }
        // Only the in-memory URL sets are dropped; strings already saved in PreferenceStore stay.
        syncedUrls.clear()
        runningOrders.clear()
    }

    @Synchronized
    override fun startSync() {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startChannelSync()")
        // Not connected, or connected with a closed socket: both phases are stopped.
        if (connection.connectionState.get()) {
            if (connection.isSocketClosed) {
                Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "-- return (A user is not exists. Connection must be made first.)")
                stopSync()
                return
            }
            val dataStore = connection.dataStore
            val handler = SyncEventListener(this)
            dataStore.subscribe(true, connectionHandlerId, handler)

            // After completion, only the fastest order gets a changelog sync. Otherwise every
            // registered order gets a changelog sync, and a query sync if needed.
            val order = getFastestCompletedOrder()
            if (isSyncCompleted() && order != null) {
                startChangelogsSync(order)
            } else {
                for ((order, channelSync) in querySyncs) {
                    Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "order: $order, channelSync running: $channelSync")
                    // Resubmitted when not marked running or when its task is not RUNNING, e.g. an
                    // order still marked running whose task has left RUNNING starts again.
                    if (!runningOrders.contains(order) || channelSync.lifeCycle != BaseSync.LifeCycle.RUNNING) {
                        startQuerySync2(channelSync, order)
                    }
                    startChangelogsSync(order)
                }
            }
        } else {
            stopSync()
        }
    }

    @Synchronized
    override fun stopSync() {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChannelSync(). sync done: ${isSyncCompleted()}")
        // Query tasks stop first, then changelog tasks, and the listener is removed last.
        stopQuerySync2()
        stopChangelogsSync2()
        connection.dataStore.unsubscribe(connectionHandlerId)
    }

    companion object {
        fun getFastestCompletedOrder(): ChannelListOrder? =
            PreferenceStore.getInt("KEY_FASTEST_COMPLETED_ORDER")?.let { value ->
                ChannelListOrder.values().firstOrNull { it.numValue == value }
                    ?: ChannelListOrder.LATEST_LAST_MESSAGE
            }
    }

    @Synchronized
    override fun createChannelSync(query: GroupChannelListQuery): ChannelSyncTask {
        Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "createChannelSync. query order: ${query.order}")

        // A new task is always built and returned, even when it is not stored.
        val sync = ChannelSyncTask(connection, this.context, prepareQuery(query), "csm_${query.order}")
        sync.hasMore = false

        val order = query.order
        val channelSync = querySyncs[order]

        // A RUNNING task already stored for the order stays registered, and the returned task is
        // then not tracked by querySyncs.
        if (channelSync == null || channelSync.lifeCycle != BaseSync.LifeCycle.RUNNING) {
            Logger.logInfoTagged(LogCategory.CHANNEL_SYNC, "set new channelSync for order: ${query.order}")
            querySyncs[order] = sync
        }
        return sync
    }
}
