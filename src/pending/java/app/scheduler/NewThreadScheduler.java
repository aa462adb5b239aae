/*
 * Every worker is a NewThreadWorker built on the shared DEFAULT_FACTORY, so all instances number
 * their threads RxNewThreadScheduler-1, -2, and so on, from one counter.
 */
package app.scheduler;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler{

    public static final RxThreadFactory DEFAULT_FACTORY;

    static {
        // The value comes from property rx2.newthread-priority, defaults to normal priority, and
        // is clamped to 1..10, so 15 becomes 10 and -3 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY,
                Math.min(Thread.MAX_PRIORITY,
                        Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));

        RxThreadFactory threadFactory = new RxThreadFactory("RxNewThreadScheduler", priority, false);

        DEFAULT_FACTORY = threadFactory;
    }

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this.threadFactory = DEFAULT_FACTORY;
    }

    @Override
    public Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }

}
