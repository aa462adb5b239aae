/*
 * Runs one message-sync worker: call() repeatedly takes a MessageSyncRunner from the manager's
 * pendingRunners deque and runs it on the calling thread, logging each step with the worker's
 * index. The loop condition is checked again only after take() returns or throws. A worker blocked
 * on an empty deque therefore stays blocked until a runner arrives or the thread is interrupted.
 */
package app.message.send;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class WorkerTask implements Callable {
    public final MessageSyncManager manager;
    public final int workerIndex;
    public final ExecutorService executor;

    public WorkerTask(MessageSyncManager manager, int workerIndex, ExecutorService executor) {
        this.manager = manager;
        this.workerIndex = workerIndex;
        this.executor = executor;
    }

    @Override
    public final Object call() {
        MessageSyncManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        ExecutorService executor = this.executor;
        Intrinsics.checkNotNullParameter(executor, "$it");
        int workerIndex = this.workerIndex;
        jn.e_2.h(jn.f_2.MESSAGE_SYNC, "running worker#" + workerIndex + '.');

        // Keeps looping while both conditions hold. Each pass blocks on take() until a runner is
        // queued.
        while (d1.d_2.n(executor) && manager.context.e.get()) {
            jn.f_2 tag = jn.f_2.MESSAGE_SYNC;
            jn.e_2.h(tag, "worker#" + workerIndex + " waiting...");
            LinkedBlockingDeque deque = manager.pendingRunners;
            // Reset to null on each pass, so a failure inside take() logs null as the runner.
            MessageSyncRunner runner = null;

            try {
                runner = (MessageSyncRunner) deque.take();
                jn.e_2.h(tag, "worker#" + workerIndex + " take " + runner + ", remaining queueSize: " + deque.size());
                runner.runSync();
                jn.e_2.h(tag, "worker#" + workerIndex + " run done for " + runner);
            } catch (Exception exception) {
                jn.e_2.h(jn.f_2.MESSAGE_SYNC, "worker#" + workerIndex + " interrupted " + runner);
            }
        }

        jn.e_2.h(jn.f_2.MESSAGE_SYNC, Intrinsics.stringPlus("finished worker#", workerIndex));
        // The return value only signals completion.
        return Unit.INSTANCE;
    }
}
