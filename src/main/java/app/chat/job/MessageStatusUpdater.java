/*
 * Database job that calls MessageStore.updateMessageState to set a new status on one message,
 * identified by channel URL and id, and returns the store's result.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import message.MessageStatus;
import kotlin.jvm.internal.Intrinsics;

public final class MessageStatusUpdater implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  long messageId;
    public final  MessageStatus status;

    public MessageStatusUpdater(String channelUrl, long messageId, MessageStatus messageStatus) {
        this.channelUrl = channelUrl;
        this.messageId = messageId;
        this.status = messageStatus;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        // The URL and status are null-checked before the call; the id is a primitive long and is
        // passed unchecked.
        Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
        MessageStatus messageStatus = this.status;
        Intrinsics.checkNotNullParameter(messageStatus, "$messageStatus");
        return messageStore.updateMessageState(channelUrl, this.messageId, messageStatus);
    }
}
