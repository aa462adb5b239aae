/*
 * Routes one stat according to the StatManager's state and may trigger an upload. In PENDING,
 * ENABLED and COLLECT_ONLY, a DailyRecordStat is saved to the cache store. A DefaultStat is kept
 * in memory and also written to the stat store, going into pendingStats while PENDING and into
 * collectedStats in the two collecting states. Stats of any other type are not stored. DISABLED
 * returns at once, without storing or logging.
 */
package stats.localcache;

import app.log.Logger;

import com.sendbird.android.internal.stats.BaseStat;
import com.sendbird.android.internal.stats.DailyRecordStat;
import com.sendbird.android.internal.stats.DefaultStat;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StatAppendTask implements Callable {
    public final StatManager storeOwner;
    public final BaseStat _localCacheStat;

    public StatAppendTask(StatManager owner, BaseStat stat) {
        this.storeOwner = owner;
        this._localCacheStat = stat;
    }

    @Override
    public Object call() {
        StatManager owner = this.storeOwner;
        BaseStat stat = this._localCacheStat;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stat, "$stat");
        switch (owner.getState()) {
            case PENDING:
                if (!(stat instanceof DailyRecordStat)) {
                    if (stat instanceof DefaultStat) {
                        // The in-memory add is synchronized on the list because MultiTask copies
                        // and clears pendingStats under the same lock.
                        ArrayList stats = (ArrayList) owner.pendingStats;
                        synchronized (stats) {
                            stats.add(stat);
                        }
                        owner.getStatStore().appendStat((DefaultStat) stat);
                    }
                } else {
                    owner.getCacheStore().saveRecord((DailyRecordStat) stat);
                }
                break;
            case ENABLED:
            case COLLECT_ONLY: {
                // State is read a second time here. Both ENABLED and COLLECT_ONLY can reach
                // sendStats below.
                StatManager.StatManagerState currentState = owner.getState();
                // If the state changed to PENDING or DISABLED after the switch read it, nothing is
                // stored and no send happens; only the closing log runs.
                if (currentState == StatManager.StatManagerState.ENABLED || currentState == StatManager.StatManagerState.COLLECT_ONLY) {
                    if (stat instanceof DailyRecordStat) {
                        owner.getCacheStore().saveRecord((DailyRecordStat) stat);
                    } else if (stat instanceof DefaultStat) {
                        ArrayList statList = (ArrayList) owner.collectedStats;
                        synchronized (statList) {
                            statList.add(stat);
                        }
                        owner.getStatStore().appendStat((DefaultStat) stat);
                    }
                    // The count mixes in-memory collected stats with past daily records in the
                    // cache store, so either one can push it over the threshold.
                    int totalStats = owner.collectedStats.size() + owner.getCacheStore().countPastRecords();
                    StringBuilder sb = new StringBuilder();
                    sb.append("appendStatAsJson. count: ");
                    sb.append(totalStats);
                    sb.append(", minStatCount: ");
                    sb.append(owner.maxPendingCount);
                    String message = sb.toString();

                    Logger.logDevDefault(message);
                    // send once the threshold is reached, then on every multiple of 20
                    if (totalStats >= owner.maxPendingCount) {
                        // With maxPendingCount 25, totals of 25, 40, 60 and 80 send, while 26 to
                        // 39 do not; totals below 25, including 20, never send.
                        if (totalStats == owner.maxPendingCount || totalStats % 20 == 0) {
                            owner.sendStats(0L);
                        }
                    }
                }
                break;
            }
            case DISABLED:
                return kotlin.Unit.INSTANCE;
            default:
                break;
        }

        // Reached by every state except DISABLED, which returned above.
        StringBuilder sb = new StringBuilder();
        sb.append("append(stat: ");
        sb.append(stat);
        sb.append(") finished. pendingDefaultStats: ");
        sb.append(((ArrayList) owner.pendingStats).size());
        sb.append(", cachedDefaultStats: ");
        sb.append(((ArrayList<?>) owner.collectedStats).size());
        sb.append(", dailyRecordStats: ");
        sb.append(owner.getCacheStore().countPastRecords());

        Logger.logDevDefault(sb.toString());
        return kotlin.Unit.INSTANCE;
    }
}
