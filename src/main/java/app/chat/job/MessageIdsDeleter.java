/*
 * Database job that calls MessageStore.deleteMessages for one channel URL and a list of message
 * ids and returns the store's result.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MessageIdsDeleter implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  List messageIds;

    public MessageIdsDeleter(String channelUrl, List list) {
        this.channelUrl = channelUrl;
        this.messageIds = list;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        // Both values are null-checked before the store call; an empty list is passed on as is.
        Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
        List list = this.messageIds;
        Intrinsics.checkNotNullParameter(list, "$messageIds");
        return messageStore.deleteMessages(channelUrl, list);
    }
}
