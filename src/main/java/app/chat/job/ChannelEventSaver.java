/*
 * Database job that applies a thread-info update event to the stored message it refers to and
 * writes that message back. It returns the updated message, or null when the message is not found
 * or the update reports no change.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import message.BaseMessage;
import message.ThreadInfoUpdateEvent;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelEventSaver implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  ThreadInfoUpdateEvent event;

    public ChannelEventSaver(String channelUrl, ThreadInfoUpdateEvent updateEvent) {
        this.channelUrl = channelUrl;
        this.event = updateEvent;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
        ThreadInfoUpdateEvent updateEvent = this.event;
        Intrinsics.checkNotNullParameter(updateEvent, "$event");
        BaseMessage findMessage = messageStore.findMessage(updateEvent.getMessageId(), channelUrl);
        BaseMessage baseMessage = null;
        // insertMessage runs only after applyThreadInfoUpdate returns true, so an unchanged or
        // missing message causes no write and yields null.
        if (findMessage != null && findMessage.applyThreadInfoUpdate(updateEvent)) {
            messageStore.insertMessage(findMessage, channelUrl);
            baseMessage = findMessage;
        }
        return baseMessage;
    }
}
