/*
 * Handles the upload response. On success it drops the sent stats from memory, moves the last-sent
 * time forward, persists the remainder and removes the uploaded daily records. In every case it
 * then clears isFlushing so another send can be scheduled.
 */
package stats.localcache

import androidx.core.content.edit
import com.sendbird.android.internal.stats.DailyRecordStat
import com.sendbird.android.internal.stats.DefaultStat
import com.google.gson.JsonObject
import app.log.Logger
import network3.ApiResponse

class StatsUploadHandler(
    private val manager: StatManager,
    private val dailyRecords: List<DailyRecordStat>,
    private val sentStats: List<DefaultStat>
) : Function1<ApiResponse<JsonObject>, Unit> {

    override fun invoke(response: ApiResponse<JsonObject>) {
        when (response) {
            is ApiResponse.CommandFailure -> {
                // This error code switches the manager to COLLECT_ONLY, which stops later sends
                // because sendStats requires ENABLED. Other failures leave data and state
                // unchanged.
                if (response.error.code == 403200) {
                    manager.state = StatManager.StatManagerState.COLLECT_ONLY
                }
            }

            is ApiResponse.CommandSuccess -> {
                val currentStats = synchronized(manager.collectedStats) {
                    val currentStats = try {
                        // Assumes the sent stats are the head of the list. With 5 sent and 8 now
                        // held, the last 3 remain. If the list shrank below the sent count,
                        // subList throws and nothing remains.
                        manager.collectedStats.subList(sentStats.size, manager.collectedStats.size).toList()
                    } catch (e: Exception) {
                        emptyList<DefaultStat>()
                    }

                    manager.collectedStats.clear()
                    manager.collectedStats.addAll(currentStats)
                    currentStats
                }

                val lastSentStore = manager.getStatStore()
                val now = System.currentTimeMillis()
                synchronized(lastSentStore) {
                    Logger.logDebug("updateLastSentAt()")
                    // The timestamp only moves forward.
                    if (lastSentStore.getPreferences().getLong("PREFERENCE_KEY_LAST_SENT_AT", 0L) < now) {
                        lastSentStore.getPreferences().edit { putLong("PREFERENCE_KEY_LAST_SENT_AT", now) }
                    }
                }

                val statStore = manager.getStatStore()
                synchronized(statStore) {
                    Logger.logDebug("clearStats()")
                    // The stored set is removed and then rewritten by saveStats, which sets the
                    // count to currentStats.size.
                    statStore.getPreferences().edit {
                        remove("PREFERENCE_KEY_STATS")
                        putInt("PREFERENCE_KEY_STAT_COUNT", 0)
                    }
                }

                // Stats
                manager.getStatStore().saveStats(currentStats)

                // DailyRecords
                manager.getCacheStore().removeDailyRecords(dailyRecords)
            }
        }

        // This runs after either branch, so a failed upload also allows a retry.
        manager.isFlushing.set(false)
    }
}
