/*
 * Wraps one message so a message collection can update its channel's latest message on a
 * background task, returning whatever updateChannelLatestMessage2 returns as the task's result.
 */
package app.collection;

import java.util.concurrent.Callable;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;

public final class UpsertMessageCallable implements Callable {

    public final BaseMessageCollection collection;
    public final BaseMessage message;

    public UpsertMessageCallable(BaseMessageCollection messageCollection, BaseMessage baseMessage) {
        this.collection = messageCollection;
        this.message = baseMessage;
    }

    @Override
    public final Object call() {
        BaseMessageCollection this_runOnCollectionResultPool = this.collection;
        Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool, "this$0");
        BaseMessage upsertedMessage = this.message;
        Intrinsics.checkNotNullParameter(upsertedMessage, "$upsertedMessage");
        // The result is returned as is, so the submitter can read it from the task's future.
        return this_runOnCollectionResultPool.updateChannelLatestMessage2(upsertedMessage);
    }
}
