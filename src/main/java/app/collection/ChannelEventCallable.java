/*
 * Runs one of two event handlers chosen by kind, on values captured in three untyped fields. Kind
 * 0 applies an updated group channel to a channel collection by upserting it and passing the
 * upsert result to notifyCacheApplyResults2. Any other kind applies a poll vote to a message
 * already held in a message collection's memory cache, and reports that message as updated only
 * when the vote changed the poll.
 */
package app.collection;

import app.channel2.BaseChannel;
import app.channel2.GroupChannel;
import app.poll.PollVoteEvent;
import java.util.Collections;
import message.BaseMessage;
import message.UserMessage;
import app.error.OperationNotSupportedException;
import app.poll.Poll;
import kotlin.Unit;
import app.log.Logger;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class ChannelEventCallable implements Callable {

    /**
     * 0 selects the channel update and any other value the poll vote; the collection sits in third
     * for kind 0 but in first otherwise.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ChannelEventCallable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() throws OperationNotSupportedException {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                BaseChannel channel = (BaseChannel) first;
                CollectionEventSource collectionEventSource = (CollectionEventSource) second;
                GroupChannelCollection2 this_runOnCollectionResultPool = (GroupChannelCollection2) third;
                Intrinsics.checkNotNullParameter(channel, "$channel");
                Intrinsics.checkNotNullParameter(collectionEventSource, "$collectionEventSource");
                Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool, "this$0");
                GroupChannel groupChannel = (GroupChannel) channel;
                Logger.logDevDefault(">> GroupChannelCollection::onChannelUpdated() source : " + collectionEventSource + ", channel: " + channel.getUrl());
                // The channel is wrapped in a singleton list so the same batch upsert used for
                // many channels handles this one; notification consumes the upsert's return value.
                this_runOnCollectionResultPool.notifyCacheApplyResults2(this_runOnCollectionResultPool.upsertChannels(collectionEventSource, Collections.singletonList(groupChannel)));
                return Unit.INSTANCE;
            default:
                BaseMessageCollection this_runOnCollectionResultPool2 = (BaseMessageCollection) first;
                PollVoteEvent event = (PollVoteEvent) second;
                GroupChannel channel2 = (GroupChannel) third;
                Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool2, "this$0");
                Intrinsics.checkNotNullParameter(event, "$event");
                Intrinsics.checkNotNullParameter(channel2, "$channel");
                // Only messages present in memory are considered, so a vote for an uncached
                // message is dropped here.
                BaseMessage cachedMessage = this_runOnCollectionResultPool2.cachedMessages.get(event.getMessageId());
                // The cast yields null for any cached message that is not a UserMessage, which
                // also ends the handling.
                UserMessage userMessage = (UserMessage) (!(cachedMessage instanceof UserMessage) ? null : cachedMessage);
                if (userMessage != null) {
                    Poll poll = userMessage.getPoll();
                    // A message without a poll is skipped, and applyVote returning false raises no
                    // update event.
                    if (poll != null && poll.applyVote(event)) {
                        // The update is tagged EVENT_POLL_VOTED and carries only this one message.
                        this_runOnCollectionResultPool2.onMessageUpdated3(channel2, CollectionEventSource.EVENT_POLL_VOTED, Collections.singletonList(userMessage));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
