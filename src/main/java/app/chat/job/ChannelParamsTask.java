/*
 * Database job that loads messages for a channel through MessageStore.loadMessages2, using a
 * timestamp and list parameters fixed when the job is built, and returns the store's result
 * unchanged.
 */
package app.chat.job;

import app.channel2.BaseChannel;
import app.chat.query.MessageListParams;
import app.store.Clearable;
import app.store.MessageStore;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelParamsTask implements BaseDataSource.DbJob {
    public final  BaseChannel channel;
    public final  MessageListParams params;
    public final  long timestamp;

    public ChannelParamsTask(long timestamp, BaseChannel baseChannel, MessageListParams listParams) {
        this.timestamp = timestamp;
        this.channel = baseChannel;
        this.params = listParams;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        BaseChannel baseChannel = this.channel;
        // The channel and params are null-checked before the store call; the timestamp, a
        // primitive, needs no check.
        Intrinsics.checkNotNullParameter(baseChannel, "$channel");
        MessageListParams listParams = this.params;
        Intrinsics.checkNotNullParameter(listParams, "$params");
        return messageStore.loadMessages2(this.timestamp, baseChannel, listParams);
    }
}
