/*
 * Runs as a Callable that makes sure the collection is initialized, looks up the given failed
 * messages through the channel cache for the collection's channel, and reports the outcome to a
 * finish callback. On success the callback receives a ResetListCallback holding the list the cache
 * returned, and its size is logged. An exception from initialization, the lookup or the dispatch
 * is dispatched as an ExceptionCallback instead of escaping. The call returns Unit in both cases.
 */
package app.collection;

import kotlin.Unit;
import app.chat.listeners.FinishCallback;
import java.util.List;
import java.util.concurrent.Callable;
import app.log.Logger;
import app.dispatch.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class FailedMessageRemover implements Callable {

    public final BaseMessageCollection collection;
    public final List failedMessages;
    public final FinishCallback callback;

    public FailedMessageRemover(GroupChannelCollection collection, List failedMessages, FinishCallback callback) {
        this.collection = collection;
        this.failedMessages = failedMessages;
        this.callback = callback;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FinishCallback finishCallback = this.callback;
        BaseMessageCollection baseMessageCollection = this.collection;
        Intrinsics.checkNotNullParameter(baseMessageCollection, "this$0");
        List failedMessages = this.failedMessages;
        Intrinsics.checkNotNullParameter(failedMessages, "$failedMessages");
        try {
            // Initialization sits inside the try, so a failure here reaches the callback as an
            // ExceptionCallback rather than leaving the caller without any result.
            baseMessageCollection.ensureInitialized();
            List deleted = baseMessageCollection.getChannelManager2().getChannelCache().getChannelUrls(baseMessageCollection.getChannel(), failedMessages);
            Logger.logDevDefault(">> " + baseMessageCollection.getClassName() + "::removeFailedMessages(). deleted: " + deleted.size());
            ResultDispatcher.dispatch(finishCallback, new ResetListCallback(deleted));
        } catch (Exception e) {
            ResultDispatcher.dispatch(finishCallback, new ExceptionCallback(e));
        }
        return Unit.INSTANCE;
    }
}
