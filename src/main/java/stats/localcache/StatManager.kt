/*
 * Keeps collected stats in memory and in preference storage, and gates collecting and uploading by
 * a state that login, authentication and logout commands set. Each assignment to state has side
 * effects: ENABLED or COLLECT_ONLY submits a MultiTask, and DISABLED shuts down both executors and
 * wipes memory and both stores. Allowed stat types come from the app settings' stat keys, mapped
 * through CollectionHandlerTaskRunner.statTypesByKey. Work on collectedStats runs on a
 * single-thread collect executor, and uploads are scheduled on a separate single-thread executor.
 * Uploads are guarded by isFlushing, which StatsUploadHandler resets after each response.
 */
package stats.localcache

import android.content.Context
import androidx.core.content.edit
import app.channels.LoginCommand as LoginEvent
import com.sendbird.android.internal.stats.BaseStat
import com.sendbird.android.internal.stats.DefaultStat
import app.command.Authenticated
import app.command.AuthenticatedByApiCommand
import app.command.LoginCommand
import app.command.LogoutCommand
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import util.isRunning
import util.submitIfRunning
import util.shutdown
import app.log.Logger
import app.command.Command
import app.chat2.StatsFlushCallback
import app.dispatcher.CommandHandler
import app.callbacks3.AppSettings
import java.util.concurrent.Callable
import util.CollectionHandlerTaskRunner
import app.concurrent.ManagedExecutor
import util.ManagedScheduledExecutor
import utils.Tracer
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class StatManager(
    context: Context,
    @JvmField val sender: StatsFlushCallback
) : CommandHandler {

    /**
     * The setter never compares with the old value, so assigning ENABLED twice submits MultiTask
     * twice, and assigning DISABLED twice clears everything twice.
     */
    var state: StatManagerState = StatManagerState.PENDING
        set(value) {
            field = value
            when (value) {
                StatManagerState.ENABLED, StatManagerState.COLLECT_ONLY -> onEnabled()

                StatManagerState.DISABLED -> {
                    // The persisted count is logged here because clearAll below erases it.
                    Logger.logDev("onDisabled. statCount: ${getStatStore().getPreferences().getInt("PREFERENCE_KEY_STAT_COUNT", 0)}")
                    collectExecutor.shutdown(runningWriterTask = true)
                    sendExecutor.shutdown(runningWriterTask = true)
                    clearAll()
                }

                StatManagerState.PENDING -> Unit
            }
        }
    @JvmField val maxPendingCount: Int = 100
    @JvmField val maxStatCount = 1000
    val lowerThreshold: Int = 10 // statCount 가 lowerThreshold 미만이면 전송하지 않음

    /**
     * Guarded by locking the list itself, and kept in append order: StatsUploadHandler treats the
     * first sentStats.size entries as the uploaded ones.
     */
    @JvmField val collectedStats: ArrayList<DefaultStat> = arrayListOf()
    @JvmField val pendingStats: ArrayList<DefaultStat> = arrayListOf()

    /**
     * Lazy, so the preference file is opened on first use rather than in the constructor.
     */
    val statStoreLazy = lazy {
        StatStore(context)
    }

    val cacheStoreLazy = lazy {
        DailyRecordStore(context)
    }

    val collectExecutor = ManagedExecutor(Executors.newSingleThreadExecutor(NamedThreadFactory("sc-cw")))
    val sendExecutor = ManagedScheduledExecutor(Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("sc-sw")))

    /**
     * True from the moment a send is scheduled until StatsUploadHandler gets the response; while
     * it is true, sendStats returns early.
     */
    val isFlushing = AtomicBoolean(false)
    /**
     * Three hours, which is 10,800,000 ms.
     */
    @JvmField val retentionMillis: Long = TimeUnit.HOURS.toMillis(3)

    /**
     * Starts as every type under every key, so any mapped type is accepted until
     * updateAllowedStatTypes narrows the set.
     */
    val allowedStatTypes = CollectionHandlerTaskRunner.statTypesByKey.values.flatten().toMutableSet()

    init {
        Tracer.trace("sc0")
        // Loading runs on the single-thread collect executor, so it finishes before any task
        // submitted later, such as StatAppendTask.
        collectExecutor.submitIfRunning(Callable { synchronized(collectedStats) { collectedStats.addAll(getStatStore().loadStats()) } })
        Tracer.trace("sc1")
    }

    fun getCacheStore(): DailyRecordStore = cacheStoreLazy.value

    fun getStatStore(): StatStore = statStoreLazy.value

    fun append(stat: BaseStat): Future<Unit>? {
        Logger.logDev("append(stat: $stat) state: $state, collectWorker: ${collectExecutor.isRunning()}")
        // Stats of a type outside allowedStatTypes are dropped, and the caller gets null.
        return if (stat.type in allowedStatTypes) {
            collectExecutor.submitIfRunning(StatAppendTask(this, stat))
        } else null
    }

    /** Stops collecting and sending, and forgets what was collected. */
    fun destroy() {
        state = StatManagerState.DISABLED
    }

    fun onEnabled() {
        Logger.logDev("onEnabled. pendingStats: ${pendingStats.size}")
        collectExecutor.submitIfRunning(MultiTask(0, this))
    }

    fun clearAll() {
        // Each store is cleared under its own monitor, the same one that StatStore's @Synchronized
        // methods lock, so a clear cannot interleave with appendStat or saveStats.
        synchronized(collectedStats) {
            collectedStats.clear()
        }

        synchronized(pendingStats) {
            pendingStats.clear()
        }

        val statStore = getStatStore()
        synchronized(statStore) {
            Logger.logDebug("clearAll()")
            // clear() drops every key in the file, including the stat count and
            // PREFERENCE_KEY_LAST_SENT_AT.
            statStore.getPreferences().edit { clear() }
        }

        val cacheStore = getCacheStore()
        synchronized(cacheStore) {
            cacheStore.getPreferences().edit { clear() }
        }
    }

    fun clearDisallowedStats() {
        synchronized(collectedStats) {
            collectedStats.removeAll { it.type !in allowedStatTypes }
        }

        synchronized(pendingStats) {
            pendingStats.removeAll { it.type !in allowedStatTypes }
        }

        val statStore = getStatStore()
        synchronized(statStore) {
            Logger.logDebug("clearDisallowedStats(allowedStatTypes: $allowedStatTypes)")
            // saveStats resets the stored count to the filtered list's size.
            val filtered = statStore.loadStats().filter { it.type in allowedStatTypes }
            statStore.saveStats(filtered)
        }

        val cacheStore = getCacheStore()
        synchronized(cacheStore) {
            Logger.logDebug("clearDisallowedStats(allowedStatTypes: $allowedStatTypes)")
            // The filter selects the entries to remove, not the ones to keep. A non-string value
            // or unparseable JSON returns true, so it is removed along with parsed stats of
            // disallowed types.
            val filteredKeyValues = cacheStore.getPreferences().all
                .filter {
                    val json = it.value as? String ?: return@filter true
                    val stat = StatJsonParser.parseLocalCacheStat(json) ?: return@filter true
                    stat.type !in allowedStatTypes
                }
            cacheStore.getPreferences().edit {
                for ((k, _) in filteredKeyValues) {
                    remove(k)
                }
            }
        }
    }

    fun updateAllowedStatTypes(appInfo: AppSettings) {
        // Only keys known to statTypesByKey count. If every key in statKeys is unknown, the
        // intersection is empty and the state becomes DISABLED.
        val newAllowedTypes = appInfo.statKeys.intersect(CollectionHandlerTaskRunner.statTypesByKey.keys)
        // The state is assigned before the allowed set is replaced, so any MultiTask from the
        // setter is queued ahead of FlushTask on the same single-thread executor.
        state =
            if (newAllowedTypes.isNotEmpty()) { // 모니터링 사용 가능
                if (appInfo.statsUploadEnabled) StatManagerState.ENABLED
                else StatManagerState.COLLECT_ONLY
            } else StatManagerState.DISABLED

        allowedStatTypes.clear()
        // Each accepted key maps to a list of types, and these lists are flattened into the set,
        // which is changed in place rather than replaced.
        allowedStatTypes.addAll(
            newAllowedTypes.mapNotNull { CollectionHandlerTaskRunner.statTypesByKey[it] }.flatten()
        )

        collectExecutor.submitIfRunning(FlushTask(this))
    }

    /**
     * The callback runs after every command, including ones that fall through to else.
     */
    override fun onEvent(command: Command, callback: () -> Unit) {
        when (command) {
            is LoginCommand -> state = StatManagerState.PENDING

            is Authenticated -> {
                // Only API authentication carries appInfo. Other Authenticated commands only queue
                // ScheduleSendTask.
                if (command is AuthenticatedByApiCommand) {
                    updateAllowedStatTypes(command.appInfo)
                }

                collectExecutor.submitIfRunning(ScheduleSendTask(this, null))
            }

            is LoginEvent.LoginSuccess -> updateAllowedStatTypes(command.loginInfo.settings)

            is LogoutCommand -> state = StatManagerState.DISABLED

            else -> Unit
        }
        callback()
    }

    /**
     * Locking on the manager makes the isFlushing check and set atomic across callers.
     */
    @Synchronized
    fun sendStats(delayMs: Long) {
        // stats + cache
        val statCount = collectedStats.size + getCacheStore().countPastRecords()
        Logger.logDev("sendStats(delayMs: $delayMs) state: $state, count: $statCount, isFlushing: ${isFlushing.get()}, lowerThreshold: $lowerThreshold")

        if (isFlushing.get()) return

        // COLLECT_ONLY and PENDING never schedule a send, whatever the count.
        if (state == StatManagerState.ENABLED && statCount >= lowerThreshold) {
            isFlushing.set(true)
            Logger.logDev("sendStats() sendWorker: ${sendExecutor.isRunning()}")
            // A zero or negative delay becomes 0, so -5 is scheduled immediately.
            sendExecutor.tryScheduleTask(SendStatsTask(this), delayMs.takeIf { it > 0 } ?: 0, TimeUnit.MILLISECONDS)
        }
    }

    enum class StatManagerState {
        /**
         * PENDING is the initial state, and the setter does nothing when it is assigned.
         */
        PENDING, ENABLED, DISABLED, COLLECT_ONLY
    }

}
