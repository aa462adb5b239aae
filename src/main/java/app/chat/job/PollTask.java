package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import app.poll.PollUpdateEvent;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Database job that saves polls (type 0) or applies a poll update (any other type) for a channel.
 */
public final class PollTask implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  Object extra;
    public final  int type;

    public PollTask(int i, Object obj, String str) {
        this.type = i;
        this.extra = obj;
        this.channelUrl = str;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        int i = this.type;
        String str = this.channelUrl;
        Object obj = this.extra;
        // extra must fit the type: a poll list for 0, a poll update event otherwise.
        switch (i) {
            case 0:
                List list = (List) obj;
                MessageStore messageStore = (MessageStore) clearable;
                Intrinsics.checkNotNullParameter(str, "$channelUrl");
                Intrinsics.checkNotNullParameter(list, "$polls");
                // Both branches return Unit, so callers get no store result.
                messageStore.saveReactions(str, list);
                return Unit.INSTANCE;
            default:
                PollUpdateEvent pollUpdateEvent = (PollUpdateEvent) obj;
                MessageStore messageStore2 = (MessageStore) clearable;
                Intrinsics.checkNotNullParameter(str, "$channelUrl");
                Intrinsics.checkNotNullParameter(pollUpdateEvent, "$pollUpdateEvent");
                messageStore2.updateSendStatus(str, pollUpdateEvent);
                return Unit.INSTANCE;
        }
    }
}
