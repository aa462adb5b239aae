/*
 * Takes one page of messages, stores it in a shared AtomicReference for another thread and
 * releases the latch that thread waits on. A successful page also updates the owning task's
 * hasPrevious flag and firstTimestamp; an error stores an empty list and the exception.
 */
package app.callbacks6;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.listeners.RawListCallback;
import app.error.ServiceException;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;

public final class FirstItemCallback implements RawListCallback {
    public final AtomicReference result;
    public final AtomicReference exceptionRef;
    public final ConnectTask owner;
    public final CountDownLatch latch;

    public FirstItemCallback(AtomicReference atomicReference, AtomicReference atomicReference2, ConnectTask connectTask, CountDownLatch countDownLatch) {
        this.result = atomicReference;
        this.exceptionRef = atomicReference2;
        this.owner = connectTask;
        this.latch = countDownLatch;
    }

    @Override
    public final void onListResult(List messages, ServiceException exception) {
        AtomicReference atomicReference = this.result;
        Intrinsics.checkNotNullParameter(atomicReference, "$result");
        AtomicReference atomicReference2 = this.exceptionRef;
        Intrinsics.checkNotNullParameter(atomicReference2, "$exceptionAtomicReference");
        ConnectTask connectTask = this.owner;
        Intrinsics.checkNotNullParameter(connectTask, "this$0");
        CountDownLatch countDownLatch = this.latch;
        Intrinsics.checkNotNullParameter(countDownLatch, "$latch");
        // The finally block counts the latch down even if a step here throws, so the waiting
        // thread is released.
        try {
            if (exception != null) {
                // An error gives readers an empty list, not null, and leaves the task's flags
                // untouched.
                atomicReference.set(new ArrayList());
                atomicReference2.set(exception);
            } else if (messages != null) {
                atomicReference.set(messages);
                // A full page sets the flag: with pageSize 20, 20 messages give true and 19 give
                // false.
                connectTask.hasPrevious.set(messages.size() >= connectTask.pageSize);
                // Only a non-empty page moves firstTimestamp, taken from its element at index 0.
                if (!messages.isEmpty()) {
                    connectTask.firstTimestamp.set(((BaseMessage) messages.get(0)).createdAt2);
                }
            } else {
                atomicReference.set(new ArrayList());
            }
        } finally {
            countDownLatch.countDown();
        }
    }
}
