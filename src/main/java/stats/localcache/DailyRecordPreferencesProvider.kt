/*
 * Opens the private SharedPreferences file that holds daily stat records, and DailyRecordStore
 * uses it as the initializer of its lazy preferences.
 */
package stats.localcache

import android.content.Context
import android.content.SharedPreferences

internal class DailyRecordPreferencesProvider(
    private val context: Context
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("com.sendbird.sdk.messaging.daily_record_stats_preference",
                Context.MODE_PRIVATE)
    }
}
