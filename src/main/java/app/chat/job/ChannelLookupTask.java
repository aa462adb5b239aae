/*
 * Database job that returns countUnread for a channel URL and sending status, boxed as a Long to
 * fit the job's declared result type.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import message.SendingStatus;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelLookupTask implements BaseDataSource.DbJob<Clearable, Long> {
    public final  String channelUrl;
    public final  SendingStatus status;

    public ChannelLookupTask(String channelUrl, SendingStatus status) {
        this.channelUrl = channelUrl;
        this.status = status;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Long execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        // A null channel URL throws here before the store is queried; the status is passed on
        // without a check.
        Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
        return Long.valueOf(messageStore.countUnread(channelUrl, this.status));
    }
}
