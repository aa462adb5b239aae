/*
 * Applies a diff computed elsewhere to a ProductListRepository. It swaps in the new message list
 * and channel, replays the diff's changes onto the repository, runs the optional completion
 * action, and finally releases the latch that ChannelDiffRunnable waits on.
 */
package app.chat.diff;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.recyclerview.widget.DiffUtil;

import app.callbacks5.Action;

import app.channel2.FeedChannel;

public final class ChannelDiffCompletion implements Runnable {

    public final List copiedMessages;

    public final FeedChannel copiedChannel;

    public final Action onComplete;

    public final ProductListRepository owner;

    public final CountDownLatch latch;

    public final List messageList;

    public final DiffUtil.DiffResult diffResult;

    public ChannelDiffCompletion(ProductListRepository productListRepository, List list, FeedChannel feedChannel, DiffUtil.DiffResult diffResult, Action action, List list2, CountDownLatch countDownLatch) {
        this.owner = productListRepository;
        this.copiedMessages = list;
        this.copiedChannel = feedChannel;
        this.diffResult = diffResult;
        this.onComplete =action;
        this.messageList = list2;
        this.latch = countDownLatch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final ProductListRepository productListRepository = owner;
        List list = copiedMessages;
        final FeedChannel feedChannel = copiedChannel;
        final DiffUtil.DiffResult diffResult = this.diffResult;
        final Action action = onComplete;
        final CountDownLatch countDownLatch = latch;
        try {
            // The list and channel are replaced before dispatching so the repository already holds
            // the new data when each change notification reaches it.
            productListRepository.messageList = list;
            productListRepository.channel = feedChannel;
            diffResult.dispatchUpdatesTo(productListRepository);
            if (action != null) {
                action.run();
            }
        }
        finally {
            // Counting down in finally releases the waiting thread even when dispatch or the
            // action throws; otherwise that thread would block forever.
            countDownLatch.countDown();
        }
    }
}
