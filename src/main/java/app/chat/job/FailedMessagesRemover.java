/*
 * Database job that passes a channel and a list of failed messages to MessageStore.getMessageIds
 * and returns its result.
 */
package app.chat.job;

import app.channel2.BaseChannel;
import app.store.Clearable;
import app.store.MessageStore;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FailedMessagesRemover implements BaseDataSource.DbJob {
    public final  BaseChannel channel;
    public final  List failedMessages;

    public FailedMessagesRemover(BaseChannel baseChannel, List list) {
        this.channel = baseChannel;
        this.failedMessages = list;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        BaseChannel baseChannel = this.channel;
        // The whole channel object is handed to the store, not just its URL, and both it and the
        // list must be non-null or the job throws here.
        Intrinsics.checkNotNullParameter(baseChannel, "$channel");
        List list = this.failedMessages;
        Intrinsics.checkNotNullParameter(list, "$failedMessages");
        return messageStore.getMessageIds(baseChannel, list);
    }
}
