/*
 * Computes the diff between a ListData's current messages and messageList on the calling thread.
 * It then posts a MessageDiffRunnable that installs copiedMessages and the group channel, waits
 * for it, and returns Boolean.TRUE. Because it is a Callable, an interruption surfaces as the
 * declared InterruptedException instead of being rethrown unchecked.
 */
package app.chat.diff;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import androidx.recyclerview.widget.DiffUtil;

import app.callbacks5.Action;

import app.channel2.GroupChannel;

import threading.TaskExecutor;

import media.MessageDiffCallback;

import fragments.CompletionAction;

public final class CopyAndDiffCallable implements Callable {

    public final List copiedMessages;

    public final GroupChannel copiedChannel;

    public final Action onComplete;

    public final ListData owner;

    public final List messageList;

    public CopyAndDiffCallable(ListData owner,
                               List list,
                               List list2,
                               GroupChannel groupChannel,
                               CompletionAction action) {
        this.owner = owner;
        this.messageList = list;
        this.copiedMessages = list2;
        this.copiedChannel = groupChannel;
        this.onComplete = action;
    }

    @Override
    public Object call() throws InterruptedException {
        List list = this.messageList;
        final List list2 = this.copiedMessages;
        final GroupChannel groupChannel = this.copiedChannel;
        final Action action = this.onComplete;
        ListData listData = owner;
        // A fresh latch per call ties this wait to exactly one posted update.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Both trailing arguments are 0L here, whereas ChannelDiffRunnable passes the repository
        // timestamp as the last one.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(listData.messageList, list, 0L, 0L));
        TaskExecutor.execute(new MessageDiffRunnable(listData, list2, groupChannel, diffResult, action, list, countDownLatch));
        // Blocks until the posted update has been applied
        countDownLatch.await();
        return Boolean.TRUE;
    }
}
