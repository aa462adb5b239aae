/*
 * Assembles one stats upload and hands it to the StatManager's sender. After dropping disallowed
 * stats, it turns daily records stored under earlier dates into LocalCacheStat objects. It fills
 * the batch up to maxStatCount with those first and in-memory collected stats after, and supplies
 * a device id that is generated and persisted on first use. StatsUploadHandler receives the daily
 * and collected parts as separate lists.
 */
package stats.localcache;

import android.content.SharedPreferences;

import com.sendbird.android.internal.stats.LocalCacheStat;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import app.log.Logger;

import kotlin.jvm.functions.Function3;

import java.text.SimpleDateFormat;

public final class SendStatsTask implements Callable {
    public final StatManager statManager;

    public SendStatsTask(StatManager statManager) {
        this.statManager = statManager;
    }

    @Override
    public final Object call() {
        StatManager instance = this.statManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instance, "this$0");

        instance.clearDisallowedStats();
        DailyRecordStore store = instance.getCacheStore();
        String formatDate;
        Set keys = store.getPreferences().getAll().keySet();
        ArrayList pastKeys = new ArrayList();
        for (Object obj : keys) {
            String key = (String) obj;
            // Today's date is formatted again for every key, in the US locale so the digits do not
            // vary with the device locale.
            formatDate = new SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis()));
            if (formatDate == null) {
                continue;
            }

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "key");
            // A key that StringsKt.contains does not match against today's yyyyMMdd date is treated as a past
            // record.
            if (!StringsKt.contains(key, formatDate, false)) {
                pastKeys.add(obj);
            }
        }

        List parsedStats = new ArrayList();
        for (Object keyObj : pastKeys) {
            String pastKey = (String) keyObj;

            // Keys with no string value, or whose value the parser returns null for, are skipped
            // rather than failing the batch.
            String serializedStat = store.getPreferences().getString(pastKey, null);
            LocalCacheStat parsedStat = serializedStat != null ? StatJsonParser.parseLocalCacheStat(serializedStat) : null;
            if (parsedStat == null) continue;
            parsedStats.add(parsedStat);
        }
        // Daily records take priority. With maxStatCount 100 and 30 parsed records, all 30 are
        // kept and up to 70 collected stats follow; with 120 records, 100 are kept and no
        // collected stats fit.
        List _dailyStats = CollectionsKt.take(parsedStats, instance.maxStatCount);
        int remainingCapacity = instance.maxStatCount - _dailyStats.size();
        List _collectedStats;
        ArrayList cachedStats = (ArrayList) instance.collectedStats;
        // The prefix of collectedStats is copied under the list's lock so that a concurrent append
        // cannot change it mid-copy.
        synchronized (cachedStats) {
            _collectedStats = CollectionsKt.take(cachedStats, remainingCapacity);
        }
        Logger.logDevDefault("sendStats() in worker. dailyRecordStats: " + _dailyStats.size() + ", stats: " + _collectedStats.size());

        Function3 sender = instance.sender;
        StatStore statStore = instance.getStatStore();
        SharedPreferences preferences = statStore.getPreferences();
        String storedDeviceId = preferences.getString("PREFERENCE_KEY_DEVICE_ID", null);
        String deviceId;
        if (storedDeviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences = statStore.getPreferences();
            // apply writes in the background, but the new id is used right away from the local
            // variable.
            preferences.edit().putString("PREFERENCE_KEY_DEVICE_ID", deviceId).apply();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceId, "randomUUID().toString().…it).apply()\n            }");
        } else {
            deviceId = (String) storedDeviceId;
        }
        // The sender gets collected stats first and then daily records, in one combined list.
        sender.invoke(deviceId, CollectionsKt.plus(_collectedStats, _dailyStats), new StatsUploadHandler(instance, _dailyStats, _collectedStats));
        return Unit.INSTANCE;

    }
}
