/*
 * Database job that applies a reaction event to the message it names in the given channel and
 * stores the result. It returns the changed message, or null if no such message exists or
 * applyReaction reports no change.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import message.BaseMessage;
import message.ReactionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelEventUpdater implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  ReactionEvent event;

    public ChannelEventUpdater(String channelUrl, ReactionEvent reactionEvent) {
        this.channelUrl = channelUrl;
        this.event = reactionEvent;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
        ReactionEvent reactionEvent = this.event;
        Intrinsics.checkNotNullParameter(reactionEvent, "$event");
        BaseMessage findMessage = messageStore.findMessage(reactionEvent.getMessageId(), channelUrl);
        BaseMessage baseMessage = null;
        // The reaction is applied before the message is reinserted, so the stored copy carries it;
        // a false result skips the write.
        if (findMessage != null && findMessage.applyReaction(reactionEvent)) {
            messageStore.insertMessage(findMessage, channelUrl);
            baseMessage = findMessage;
        }
        return baseMessage;
    }
}
