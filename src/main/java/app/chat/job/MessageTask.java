/*
 * Database job with two modes chosen by type: type 0 inserts a list of items into an ItemStore,
 * any other type passes one message to MessageStore.hasMessages. The payload and store must match
 * the chosen mode or the casts fail.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.ItemStore;
import app.store.MessageStore;
import java.util.Collections;
import java.util.List;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTask implements BaseDataSource.DbJob {
    public final  int type;
    public final  Object payload;

    public MessageTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        int type = this.type;
        Object payload = this.payload;
        switch (type) {
            case 0:
                List list = (List) payload;
                ItemStore itemStore = (ItemStore) clearable;
                Intrinsics.checkNotNullParameter(list, "$it");
                return itemStore.insertItems(list);
            default:
                BaseMessage baseMessage = (BaseMessage) payload;
                MessageStore messageStore = (MessageStore) clearable;
                Intrinsics.checkNotNullParameter(baseMessage, "$message");
                // The single message is wrapped in a one-element list because the store call takes
                // a list, and the channel URL is read from the message itself.
                List messages = Collections.singletonList(baseMessage);
                String channelUrl = baseMessage.getChannelUrl();
                return messageStore.hasMessages(channelUrl, messages);
        }
    }
}
