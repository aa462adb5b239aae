/*
 * Database job that returns the message with the given id in the given channel, as found by
 * MessageStore.findMessage; callers must allow for a null result.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import message.BaseMessage;

public final class ChannelIdLookup implements BaseDataSource.DbJob<Clearable, BaseMessage> {
    public final  String channelUrl;
    public final  long messageId;

    public ChannelIdLookup(long messageId, String channelUrl) {
        this.channelUrl = channelUrl;
        this.messageId = messageId;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final BaseMessage execute(Clearable clearable) {
        // Fails with a cast error if the job runs against a store other than MessageStore.
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        return messageStore.findMessage(this.messageId, channelUrl);
    }
}
