/*
 * Captures a file-message result for a thread blocked on a CountDownLatch: the message and error
 * are stored as a Pair in the shared ObjectRef, then the latch is released.
 */
package app.channel2;

import app.error.ServiceException;
import java.util.concurrent.CountDownLatch;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.chat.listeners.MessageResultCallback;
import message.FileMessage;

public final class ResultLatchStore implements MessageResultCallback {
    public final Ref.ObjectRef result;
    public final CountDownLatch lock;

    public ResultLatchStore(Ref.ObjectRef objectRef, CountDownLatch countDownLatch) {
        this.result = objectRef;
        this.lock = countDownLatch;
    }

    @Override
    public final void onMessageResult(FileMessage fileMessage, ServiceException serviceException) {
        Intrinsics.checkNotNullParameter(this.result, "$result");
        Intrinsics.checkNotNullParameter(this.lock, "$lock");
        this.result.element = new Pair<>(fileMessage, serviceException);
        // Counting down after the write matters: the latch's happens-before edge lets the awaiting
        // thread read result.element as set here.
        this.lock.countDown();
    }
}
