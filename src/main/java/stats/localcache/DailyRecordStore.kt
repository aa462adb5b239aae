/*
 * Keeps one JSON record per stat key in SharedPreferences and merges each new stat into the stored
 * one. Keys that were sent are overwritten with a "deleted" marker, and later saves to those keys
 * are ignored. saveRecord and removeDailyRecords are synchronized on the store instance, so a save
 * and a removal never interleave.
 */
package stats.localcache

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.stats.DailyRecordStat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import json.GsonHolder

class DailyRecordStore(context: Context) {
    /**
     * The preferences file is opened on first access, not at construction.
     */
    private val lazyPreferences = lazy(DailyRecordPreferencesProvider(context))
    @get:JvmName("preferencesValue")
    private val preferences by lazyPreferences

    // records whose key does not contain today's date
    fun countPastRecords(): Int =
        preferences.all.keys.count {
            // Today's date is formatted as yyyyMMdd in the US locale for each key, so a key counts
            // as past unless it contains that eight-digit string.
            val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis())) ?: return@count false
            !it.contains(today)
        }

    @Synchronized
    fun saveRecord(stat: DailyRecordStat) {
        val old = preferences.getString(stat.key, null)
        // A key that is already marked stays marked, and the incoming stat is dropped.
        if (old == "deleted") return

        // Only stored FEATURE_LOCAL_CACHE records parse back. For any other type deserialized is
        // null, so the new stat replaces the stored JSON.
        val deserialized = old?.let(::parseLocalCacheStat)
        val record = deserialized?.update(stat) ?: stat
        val serialized = GsonHolder.gson.toJson(record)
        preferences.edit().putString(stat.key, serialized).apply()
    }

    fun getPreferences(): SharedPreferences = preferences

    /** Marks the sent records "deleted", so that the same day's records are not stored again. */
    @Synchronized
    fun removeDailyRecords(records: List<DailyRecordStat>) {
        // All marks go into one editor and are applied together, and apply writes them to disk in
        // the background.
        preferences.edit().apply { records.forEach { putString(it.key, "deleted") } }.apply()
    }
}
