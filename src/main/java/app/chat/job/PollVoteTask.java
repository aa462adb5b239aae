/*
 * Database job that passes a poll vote event for one channel URL to MessageStore.updateReceipts
 * and returns Unit, so callers get no result from the store.
 */
package app.chat.job;

import app.poll.PollVoteEvent;
import app.store.Clearable;
import app.store.MessageStore;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PollVoteTask implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  PollVoteEvent pollVoteEvent;

    public PollVoteTask(String channelUrl, PollVoteEvent voteEvent) {
        this.channelUrl = channelUrl;
        this.pollVoteEvent = voteEvent;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        String channelUrl = this.channelUrl;
        // A null channel URL or event throws here, so nothing is written to the store in that
        // case.
        Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
        PollVoteEvent voteEvent = this.pollVoteEvent;
        Intrinsics.checkNotNullParameter(voteEvent, "$pollVoteEvent");
        messageStore.updateReceipts(channelUrl, voteEvent);
        return Unit.INSTANCE;
    }
}
