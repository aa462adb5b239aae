/*
 * Callable whose meaning and target type depend on kind. For kind 0 the target must be a
 * StatManager, and for any other kind a Context; a mismatched pair fails with ClassCastException
 * only when call runs.
 */
package stats.localcache;

import android.content.Context;

import com.sendbird.android.internal.stats.DefaultStat;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 drains pendingStats back through append. Any other kind returns the UI kit's local
 * SharedPreferences.
 */
public final class MultiTask implements Callable {
    public final int kind;
    public final Object target;

    public MultiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                StatManager statManager = (StatManager) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statManager, "this$0");
                ArrayList pendingStats = statManager.pendingStats;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pendingStats, "<this>");
                ArrayList copy;
                // Copying and clearing inside one synchronized block on pendingStats keeps writers
                // that lock it, such as StatAppendTask, from slipping a stat in between the copy
                // and the clear.
                synchronized (pendingStats) {
                    copy = (ArrayList) CollectionsKt.toMutableList(pendingStats);
                    pendingStats.clear();
                }

                // Appending from the copy lets append add to pendingStats again without disturbing
                // this loop.
                for (DefaultStat stat : (ArrayList<DefaultStat>) copy) {
                    statManager.append(stat);
                }
                return Unit.INSTANCE;
            default:
                // Mode 0 is MODE_PRIVATE.
                return ((Context) target).getApplicationContext()
                        .getSharedPreferences("com.sendbird.uikit.local_preference", 0);
        }
    }
}
