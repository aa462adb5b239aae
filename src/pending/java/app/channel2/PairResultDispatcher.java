/*
 * Receives a user-message result in one of two modes chosen by variant, with receiver and callback
 * cast to match. Variant 0 hands the result to a waiting thread by storing the message and error
 * as a Pair and then counting down the latch. Any other variant feeds the result to a
 * ChannelViewModel: errors go only to the listener, while a successful message is upserted into
 * the message collection, the data-change notice is sent, and the listener gets null.
 */
package app.channel2;

import callback.ResultListener;
import app.error.ServiceException;
import java.util.concurrent.CountDownLatch;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.chat.listeners.UserMessageCallback;
import app.log.Logger;
import message.UserMessage;
import viewmodel.ChannelViewModel;

public final class PairResultDispatcher implements UserMessageCallback {
    public final int variant;
    public final Object receiver;
    public final Object callback;

    public PairResultDispatcher(Object obj, int i, Object obj2) {
        this.variant = i;
        this.receiver = obj;
        this.callback = obj2;
    }

    @Override
    public final void onUserMessage(UserMessage userMessage, ServiceException exc) {
        switch (this.variant) {
            case 0:
                Ref.ObjectRef objectRef = (Ref.ObjectRef) this.receiver;
                CountDownLatch countDownLatch = (CountDownLatch) this.callback;
                Intrinsics.checkNotNullParameter(objectRef, "$result");
                Intrinsics.checkNotNullParameter(countDownLatch, "$lock");
                objectRef.element = new Pair<>(userMessage, exc);
                // The Pair is stored before countDown, so the thread returning from await sees it.
                countDownLatch.countDown();
                return;
            default:
                ChannelViewModel channelViewModel = (ChannelViewModel) this.receiver;
                ResultListener resultListener = (ResultListener) this.callback;
                // The result goes to the listener if one exists; on an error the message collection
                // is left untouched.
                if (exc != null) {
                    if (resultListener != null) {
                        resultListener.onResult(exc);
                        return;
                    }
                    return;
                } else {
                    // Logged for every non-error result, including a null message.
                    Logger.logDevDefault("++ updated message : %s", userMessage);
                    // A null message with no error changes nothing and sends no data change.
                    if (userMessage != null) {
                        channelViewModel.messageCollection.upsert(userMessage);
                        channelViewModel.notifyDataChanged();
                    }
                    if (resultListener != null) {
                        // Success is reported even when the message was null and nothing was
                        // upserted.
                        resultListener.onResult(null);
                    }
                    return;
                }
        }
    }
}
