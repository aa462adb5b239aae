/*
 * Applies a precomputed diff to a ListData. It installs the new message list and group channel,
 * dispatches the diff's changes to the ListData, runs the optional completion action, and then, in
 * a finally block, counts down the latch that CopyAndDiffCallable is blocked on.
 */
package app.chat.diff;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.recyclerview.widget.DiffUtil;

import app.callbacks5.Action;

import app.channel2.GroupChannel;

public final class MessageDiffRunnable implements Runnable {

    public final List copiedMessages;

    public final GroupChannel copiedChannel;

    public final ListData owner;

    public final DiffUtil.DiffResult diffResult;

    public final Action onComplete;

    public final CountDownLatch latch;

    public final List messageList;

    public MessageDiffRunnable(ListData listData, List list, GroupChannel groupChannel, DiffUtil.DiffResult diffResult, Action action, List list2, CountDownLatch countDownLatch) {
        this.owner = listData;
        this.copiedMessages = list;
        this.copiedChannel = groupChannel;
        this.diffResult = diffResult;
        this.onComplete = action;
        this.messageList = list2;
        this.latch = countDownLatch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ListData listData = owner;
        List list = this.copiedMessages;
        final GroupChannel groupChannel = copiedChannel;
        final DiffUtil.DiffResult diffResult = this.diffResult;
        final Action action = onComplete;
        final CountDownLatch countDownLatch = latch;
        try {
            // Assigning before dispatch means the ListData already holds the new list and channel
            // when the change notifications reach it.
            listData.messageList = list;
            listData.channel = groupChannel;
            diffResult.dispatchUpdatesTo(listData);
            if (action != null) {
                action.run();
            }
        }
        finally {
            // Releasing in finally keeps a throwing dispatch or action from leaving
            // CopyAndDiffCallable waiting forever.
            countDownLatch.countDown();
        }
    }
}
