/*
 * Database job with two modes chosen by type, both against the message store for one channel URL
 * and both returning Unit. Type 0 treats the extra value as a list and calls saveReactions; any
 * other type treats it as a PollUpdateEvent and calls updateSendStatus.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import app.poll.PollUpdateEvent;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PollTask implements BaseDataSource.DbJob {
    public final  String channelUrl;
    public final  Object extra;
    public final  int type;

    /**
     * The extra value's runtime type must match the type code, e.g. type 0 needs a List, otherwise
     * execute fails on its cast before the store is touched.
     */
    public PollTask(int type, Object extra, String channelUrl) {
        this.type = type;
        this.extra = extra;
        this.channelUrl = channelUrl;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        int type = this.type;
        String channelUrl = this.channelUrl;
        Object extra = this.extra;
        switch (type) {
            case 0:
                List list = (List) extra;
                MessageStore messageStore = (MessageStore) clearable;
                Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
                Intrinsics.checkNotNullParameter(list, "$polls");
                messageStore.saveReactions(channelUrl, list);
                return Unit.INSTANCE;
            default:
                PollUpdateEvent pollUpdateEvent = (PollUpdateEvent) extra;
                MessageStore messageStore2 = (MessageStore) clearable;
                Intrinsics.checkNotNullParameter(channelUrl, "$channelUrl");
                Intrinsics.checkNotNullParameter(pollUpdateEvent, "$pollUpdateEvent");
                messageStore2.updateSendStatus(channelUrl, pollUpdateEvent);
                return Unit.INSTANCE;
        }
    }
}
