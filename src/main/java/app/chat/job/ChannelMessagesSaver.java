/*
 * Database job that takes a channel and a list of messages and returns MessageStore.hasAnyMessage
 * for the channel's URL and that list.
 */
package app.chat.job;

import app.channel2.BaseChannel;
import app.store.Clearable;
import app.store.MessageStore;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelMessagesSaver implements BaseDataSource.DbJob {
    public final  BaseChannel channel;
    public final  List messages;

    public ChannelMessagesSaver(BaseChannel baseChannel, List list) {
        this.channel = baseChannel;
        this.messages = list;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        BaseChannel baseChannel = this.channel;
        // A null channel or list throws here before the store is reached; only the channel's URL
        // goes to the store.
        Intrinsics.checkNotNullParameter(baseChannel, "$channel");
        List list = this.messages;
        Intrinsics.checkNotNullParameter(list, "$messages");
        return messageStore.hasAnyMessage(baseChannel.getUrl(), list);
    }
}
