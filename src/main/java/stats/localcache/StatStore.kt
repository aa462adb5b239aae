/*
 * Persists stats as a set of Gson JSON strings in a private preference file, with a separate count
 * key. Writers lock the store instance, the same monitor StatManager and StatsUploadHandler take
 * with synchronized(store).
 */
package stats.localcache

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.sendbird.android.internal.stats.DefaultStat
import json.GsonHolder
import app.log.Logger

class StatStore(context: Context) {

    private val preferencesLazy = lazy {
        context.getSharedPreferences("com.sendbird.sdk.messaging.default_stats_preference", Context.MODE_PRIVATE)
    }

    @Synchronized
    fun appendStat(stat: DefaultStat) {
        Logger.logDebug("appendStat(stat: $stat)")
        // Each append reloads the whole list and rewrites it.
        val stats = loadStats() + stat
        // The count increases from the stored count, not from the list size. Appending two stats
        // that serialize alike leaves one set entry but a count of 2.
        val statCount = getPreferences().getInt("PREFERENCE_KEY_STAT_COUNT", 0) + 1
        getPreferences().edit {
            val set = stats.mapNotNullTo(mutableSetOf()) { GsonHolder.gson.toJson(it) }
            putStringSet("PREFERENCE_KEY_STATS", set)
            putInt("PREFERENCE_KEY_STAT_COUNT", statCount)
        }
    }

    fun getPreferences(): SharedPreferences = preferencesLazy.value

    fun loadStats(): List<DefaultStat> {
        // A missing key yields an empty list, and entries the parser rejects are skipped.
        return (getPreferences().getStringSet("PREFERENCE_KEY_STATS", mutableSetOf())?.toMutableSet() ?: mutableSetOf())
            .mapNotNull { json -> StatJsonParser.parseDefaultStat(json = json) }
    }

    @Synchronized
    fun saveStats(stats: List<DefaultStat>) {
        getPreferences().edit {
            val set = stats.map { GsonHolder.gson.toJson(it) }
            putStringSet("PREFERENCE_KEY_STATS", set.toSet())
            // The count equals the list size even when equal JSON strings collapse in the set.
            putInt("PREFERENCE_KEY_STAT_COUNT", stats.size)
        }
    }
}
