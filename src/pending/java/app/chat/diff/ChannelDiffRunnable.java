/*
 * Computes, on the thread that runs it, the DiffUtil result between the repository's current
 * messages and messageList. It then posts a ChannelDiffCompletion through TaskExecutor and blocks
 * until that completion counts the latch down. The completion installs copiedMessages, not
 * messageList, as the repository's list.
 */
package app.chat.diff;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.recyclerview.widget.DiffUtil;

import app.callbacks5.Action;

import app.channel2.FeedChannel;

import threading.TaskExecutor;

import media.MessageDiffCallback;

import fragments.ChannelCompletionAction;

public final class ChannelDiffRunnable implements Runnable {

    public final List copiedMessages;

    public final FeedChannel copiedChannel;

    public final ProductListRepository owner;

    public final Action onComplete;

    public final List messageList;

    /**
     * The first list argument becomes messageList and the second becomes copiedMessages.
     */
    public ChannelDiffRunnable(ProductListRepository productListRepository, List list, List list2, FeedChannel feedChannel, ChannelCompletionAction action) {
        this.owner = productListRepository;
        this.messageList = list;
        this.copiedMessages = list2;
        this.copiedChannel = feedChannel;
        this.onComplete = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            ProductListRepository productListRepository = owner;
            List list = this.messageList;
            List list2 = this.copiedMessages;
            FeedChannel feedChannel = this.copiedChannel;
            Action action = this.onComplete;
            CountDownLatch countDownLatch = new CountDownLatch(1);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(productListRepository.messageList, list, 0L, productListRepository.timestamp));
            // If TaskExecutor runs the completion on the same thread that is executing this run,
            // the await below never returns, since only the completion counts the latch down.
            TaskExecutor.execute(new ChannelDiffCompletion(productListRepository, list2, feedChannel, diffResult, action, list, countDownLatch));
            // Blocks until the posted update has been applied
            countDownLatch.await();
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the InterruptedException escapes run unchanged even though
        // run declares no checked exceptions.
        throw (T) thrown;
    }
}
