/*
 * Creates daemon threads named prefix-N, where N comes from the AtomicLong this factory extends,
 * so numbering starts at 1 and runs across every thread one instance makes (prefix "Rx" gives
 * Rx-1, Rx-2, and so on). Each thread gets the configured priority and is a NamedThread when
 * useNamedThread is set. The one-argument constructor uses normal priority and a plain Thread.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    public final String prefix;

    public final int priority;

    public final boolean useNamedThread;

    public RxThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean useNamedThread) {
        this.prefix = prefix;
        this.priority = priority;
        this.useNamedThread = useNamedThread;
    }

    @Override
    public final Thread newThread(Runnable r) {
        String name = prefix + '-' + incrementAndGet();
        Thread t = useNamedThread ? new NamedThread(r, name) : new Thread(r, name);
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public final String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }

    public static final class NamedThread extends Thread {

        public NamedThread(Runnable run, String name) {
            super(run, name);
        }
    }
}
