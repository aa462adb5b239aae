/*
 * Database job that asks the message store for countMessages with the stored timestamp and channel
 * URL and returns that result as is.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;

public final class ChannelDeleter implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  long timestamp;

    public ChannelDeleter(long timestamp, String channelUrl) {
        this.channelUrl = channelUrl;
        this.timestamp = timestamp;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        // The store argument must be a MessageStore; any other Clearable fails this cast.
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        return messageStore.countMessages(this.timestamp, channelUrl);
    }
}
