/*
 * Wraps a Runnable as a Callable for an executor and as a Disposable, keeping its lifecycle in the
 * AtomicReference it extends: null, then the executor's Future, then DONE once call finishes or
 * CANCELLED once disposed. setFuture and dispose may arrive in either order; a cancel that comes
 * first is applied to the Future when it is set.
 */
package app.scheduler;

import checks.Functions;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledTask extends AtomicReference<Future<?>> implements Callable<Object>, Disposable{

    // Sentinel futures marking a finished or a cancelled task
    public static final FutureTask<Void> DONE = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    public static final FutureTask<Void> CANCELLED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    public final Runnable runnable;

    public Thread runner;

    public ScheduledTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final Object call() throws Exception {
        runner = Thread.currentThread();
        FutureTask<Void> done = DONE;
        try {
            runnable.run();
        } finally {
            // This runs in finally, so a throwing runnable still ends as DONE; it also replaces
            // CANCELLED if dispose ran mid-run.
            lazySet(done);
            runner = null;
        }
        return null;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != DONE && f != CANCELLED) {
            if (compareAndSet(f, CANCELLED)) {
                if (f != null) {
                    // It interrupts only when the disposer is not the running thread, so a task
                    // that disposes itself is not interrupted.
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == DONE || f == CANCELLED;
    }

    public final void setFuture(Future<?> f) {
        for (; ; ) {
            Future<?> o = get();
            if (o == DONE) {
                return;
            }
            if (o == CANCELLED) {
                f.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(o, f)) {
                return;
            }
        }
    }
}
