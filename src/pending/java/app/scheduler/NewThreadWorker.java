/*
 * Runs scheduled tasks for one Scheduler.Worker on its own single-thread ScheduledExecutorService.
 * schedule goes through scheduleActual, which wraps each task in a ScheduledRunnable, optionally
 * registers it with a DisposableContainer, and submits it at once or after a delay. dispose shuts
 * the executor down, and after that schedule returns EmptyDisposable.INSTANCE.
 */
package app.scheduler;

import plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import disposablehelpers.DisposableContainer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class NewThreadWorker extends Scheduler.Worker {

    public final ScheduledExecutorService executor;

    public volatile boolean disposed;

    public NewThreadWorker(ThreadFactory threadFactory) {
        boolean purgeEnabled = SchedulerPoolFactory.PURGE_ENABLED;
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, threadFactory);
        // Pools are tracked so they can be purged later
        if (SchedulerPoolFactory.PURGE_ENABLED && service instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor poolExecutor = (ScheduledThreadPoolExecutor) service;
            SchedulerPoolFactory.POOLS.put(poolExecutor, service);
        }
        this.executor = service;
    }

    @Override
    public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        return scheduleActual(run, delay, unit, null);
    }


    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;

            // shutdownNow interrupts a running task and drops queued ones; the flag keeps a second
            // dispose from repeating it.
            executor.shutdownNow();
        }
    }

    public final ScheduledRunnable scheduleActual(final Runnable run, long delayTime, TimeUnit unit, DisposableContainer parent) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }

        ScheduledRunnable sr = new ScheduledRunnable(run, parent);

        if (parent != null) {
            // If the container refuses the task (add returns false), the task is returned
            // unsubmitted and never runs.
            if (!parent.add(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            // A delay of zero or less submits at once and ignores unit, which is why d can pass
            // null.
            if (delayTime <= 0) {
                f = executor.submit((Callable<Object>) sr);
            } else {
                f = executor.schedule((Callable<Object>) sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.b(sr);
            }
            RxJavaPlugins.onError(ex);
        }

        return sr;
    }

    @Override
    public final void d(Runnable run) {
        schedule(run,0,null);
    }
}
