package stats.localcache;

import fu.s_2;

import java.util.concurrent.Callable;

public final class FlushTask implements Callable {
    public final StatManager owner;

    public FlushTask(StatManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        StatManager owner = this.owner;
        uu.k_2.f(owner, "this$0");

        owner.clearDisallowedStats2();
        return s_2.a;
    }
}
