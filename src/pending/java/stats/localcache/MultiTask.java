package stats.localcache;

import android.content.Context;

import com.sendbird.android.internal.stats.DefaultStat;

import fu.s_2;

import gu.u_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 drains pendingStats back through append2. Any other kind returns the UI kit's local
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
                uu.k_2.f(statManager, "this$0");
                ArrayList pendingStats = statManager.pendingStats;
                uu.k_2.f(pendingStats, "<this>");
                ArrayList copy;
                // Copying and clearing under one lock means no stat added meanwhile is lost or
                // replayed twice.
                synchronized (pendingStats) {
                    copy = u_2.B0(pendingStats);
                    pendingStats.clear();
                }

                // Re-appending happens outside the lock, using the copy.
                for (DefaultStat stat : (ArrayList<DefaultStat>) copy) {
                    statManager.append2(stat);
                }
                return s_2.a;
            default:
                // Mode 0 is private to the app. The application context is used so the preferences
                // are not tied to the caller's lifetime.
                return ((Context) target).getApplicationContext()
                        .getSharedPreferences("com.sendbird.uikit.local_preference", 0);
        }
    }
}
