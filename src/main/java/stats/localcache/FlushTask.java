/*
 * Callable that makes its StatManager clear disallowed stats when called, and returns Kotlin's
 * Unit as a placeholder result.
 */
package stats.localcache;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class FlushTask implements Callable {
    public final StatManager owner;

    public FlushTask(StatManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        StatManager owner = this.owner;
        // Throws before anything is cleared if owner is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");

        owner.clearDisallowedStats();
        return Unit.INSTANCE;
    }
}
