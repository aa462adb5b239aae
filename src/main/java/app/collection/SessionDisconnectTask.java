/*
 * Wraps three unrelated background jobs as one Callable, chosen by kind: 0 applies a poll update
 * to a cached message, 1 runs a database job, and any other value asks the connection's current
 * state to disconnect. receiver, argument and extra are untyped, and each branch casts them to the
 * types it needs, so they must match the kind or the cast throws. Only the database branch returns
 * a result of its own; the others return Unit.
 */
package app.collection;

import app.channel2.GroupChannel;
import connection.ConnectionStateManager;
import connection.DisconnectReason;
import java.util.Collections;
import kotlin.Unit;
import app.chat.listeners.SimpleCallback;
import java.util.concurrent.Callable;
import app.chat.job.BaseDataSource;
import message.BaseMessage;
import message.UserMessage;
import app.poll.Poll;
import app.poll.PollUpdateEvent;
import kotlin.jvm.internal.Intrinsics;

public final class SessionDisconnectTask implements Callable {

    /**
     * Branch selector; it is the last constructor parameter even though call reads it first.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    public SessionDisconnectTask(Object receiver, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        final int kind = this.kind;
        Object extra = this.extra;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                BaseMessageCollection groupChannelCollection = (GroupChannelCollection) receiver;
                PollUpdateEvent pollUpdateEvent = (PollUpdateEvent) argument;
                GroupChannel groupChannel = (GroupChannel) extra;
                Intrinsics.checkNotNullParameter(groupChannelCollection, "this$0");
                Intrinsics.checkNotNullParameter(pollUpdateEvent, "$event");
                Intrinsics.checkNotNullParameter(groupChannel, "$channel");
                // findById may yield null or a message that is not a UserMessage, and both fail
                // the instanceof test, so the job ends with no update.
                BaseMessage baseMessage = groupChannelCollection.cachedMessages.findById(pollUpdateEvent.getMessageId());
                UserMessage userMessage = baseMessage instanceof UserMessage ? (UserMessage) baseMessage : null;
                if (userMessage == null) {
                    return Unit.INSTANCE;
                }
                Poll poll = userMessage.getPoll();
                // An update event fires only when the message has a poll and applyEvent returns
                // true, and it carries just this one message.
                if (poll != null && poll.applyEvent(pollUpdateEvent)) {
                    groupChannelCollection.onMessageUpdated3(groupChannel, CollectionEventSource.EVENT_POLL_UPDATED, Collections.singletonList(userMessage));
                }
                return Unit.INSTANCE;
            case 1:
                BaseDataSource baseDataSource = (BaseDataSource) receiver;
                BaseDataSource.DbJob dbJob = (BaseDataSource.DbJob) argument;
                Intrinsics.checkNotNullParameter(baseDataSource, "this$0");
                Intrinsics.checkNotNullParameter(dbJob, "$job");
                // Passes extra along to runOnDb and returns its result unchanged as the call's
                // result.
                return baseDataSource.runOnDb(dbJob, extra);
            default:
                ConnectionStateManager connectionStateManager = (ConnectionStateManager) receiver;
                DisconnectReason disconnectReason = (DisconnectReason) argument;
                SimpleCallback simpleCallback = (SimpleCallback) extra;
                Intrinsics.checkNotNullParameter(connectionStateManager, "this$0");
                Intrinsics.checkNotNullParameter(disconnectReason, "$logoutReason");
                // The disconnect is delegated to whatever state currentState holds at call time,
                // with the manager, reason and callback passed through.
                connectionStateManager.getCurrentState().get().disconnect(connectionStateManager, disconnectReason, simpleCallback);
                return Unit.INSTANCE;
        }
    }
}
