/*
 * Decides whether an upload is due and, if so, asks the StatManager to send after a delay. It acts
 * only in ENABLED state, and only once more than retentionMillis has passed since the stored
 * last-sent time. With no stored time, the default of 0 makes the elapsed time the full epoch
 * milliseconds.
 */
package stats.localcache;

import android.content.SharedPreferences;

import kotlin.Unit;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ScheduleSendTask implements Callable {
    public final StatManager owner;
    public final Long delayMillis;

    public ScheduleSendTask(StatManager _owner, Long delay) {
        this.owner = _owner;
        this.delayMillis = delay;
    }

    @Override
    public final Object call() {
        StatManager owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");

        if (owner.getState() != StatManager.StatManagerState.ENABLED) {
            return Unit.INSTANCE;
        }
        StatStore statStore = owner.getStatStore();
        SharedPreferences preferences = statStore.getPreferences();
        long lastSent = preferences.getLong("PREFERENCE_KEY_LAST_SENT_AT", 0);

        // Equality still counts as too soon: with lastSent 1000 and retention 500, a run at 1500
        // skips and a run at 1501 sends.
        if (System.currentTimeMillis() - lastSent <= owner.retentionMillis) {
            return Unit.INSTANCE;
        }

        // random delay between zero and three minutes, in seconds
        kotlin.ranges.LongRange range = new kotlin.ranges.LongRange(0L, TimeUnit.MINUTES.toSeconds(3L));
        kotlin.random.Random random = kotlin.random.Random.Default;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(random, "random");
        long delaySeconds;
        try {
            // Both ends are inclusive, so any of the 181 whole seconds from 0 to 180 can come out.
            delaySeconds = kotlin.ranges.RangesKt.random(range, random);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }
        Long delay = this.delayMillis;
        // A non-null delayMillis given to the constructor wins; otherwise the drawn seconds become
        // milliseconds, so 42 gives 42000.
        owner.sendStats(delay != null ? delay.longValue() : delaySeconds * 1000);
        return Unit.INSTANCE;
    }
}
