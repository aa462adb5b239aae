/*
 * Database job that returns MessageStore.getMessageTimeRange for a list of channel URLs and one
 * sending status.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import java.util.List;
import message.SendingStatus;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelUrlsTask implements BaseDataSource.DbJob {
    public final  List channelUrls;
    public final  SendingStatus status;

    public ChannelUrlsTask(List list, SendingStatus messageStatus) {
        this.channelUrls = list;
        this.status = messageStatus;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        List list = this.channelUrls;
        // Only the URL list is null-checked; the status goes to the store as given, even if null.
        Intrinsics.checkNotNullParameter(list, "$channelUrls");
        return messageStore.getMessageTimeRange(list, this.status);
    }
}
