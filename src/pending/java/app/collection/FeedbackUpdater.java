/*
 * Applies a feedback change to a cached message as a Callable. When updateIfPresent returns true,
 * the collection raises an update with EVENT_MESSAGE_FEEDBACK_UPDATED for that single message, on
 * the collection's channel cast to GroupChannel. When it returns false, nothing is reported. The
 * call returns Unit either way.
 */
package app.collection;

import app.channel2.GroupChannel;
import app.core.ListUtils;
import kotlin.Unit;
import java.util.concurrent.Callable;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackUpdater implements Callable {

    public final GroupChannelCollection collection;
    public final BaseMessage message;

    public FeedbackUpdater(GroupChannelCollection collection, BaseMessage message) {
        this.collection = collection;
        this.message = message;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BaseMessageCollection groupChannelCollection = this.collection;
        Intrinsics.checkNotNullParameter(groupChannelCollection, "this$0");
        BaseMessage baseMessage = this.message;
        Intrinsics.checkNotNullParameter(baseMessage, "$message");
        if (groupChannelCollection.cachedMessages.updateIfPresent(baseMessage)) {
            CollectionEventSource source = CollectionEventSource.EVENT_MESSAGE_FEEDBACK_UPDATED;
            groupChannelCollection.onMessageUpdated3((GroupChannel) groupChannelCollection.channel, source, ListUtils.singletonListOf(baseMessage));
        }
        return Unit.INSTANCE;
    }
}
