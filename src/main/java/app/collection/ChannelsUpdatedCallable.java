/*
 * Applies a batch of updated group channels to a channel collection as a background task: it logs
 * the event source, upserts all the channels in one call and passes the upsert results to
 * notifyCacheApplyResults2.
 */
package app.collection;

import app.error.OperationNotSupportedException;
import app.log.Logger;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelsUpdatedCallable implements Callable {

    public final CollectionEventSource collectionEventSource;
    public final GroupChannelCollection2 collection;
    /**
     * Applied as a single batch, unlike the single-channel path that wraps one channel in a
     * singleton list before the same upsert.
     */
    public final List groupChannels;

    public ChannelsUpdatedCallable(CollectionEventSource collectionEventSource, GroupChannelCollection2 groupChannelCollection2, List arrayList) {
        this.collectionEventSource = collectionEventSource;
        this.collection = groupChannelCollection2;
        this.groupChannels = arrayList;
    }

    @Override
    public final Object call() throws OperationNotSupportedException {
        CollectionEventSource collectionEventSource = this.collectionEventSource;
        Intrinsics.checkNotNullParameter(collectionEventSource, "$collectionEventSource");
        GroupChannelCollection2 this_runOnCollectionResultPool = this.collection;
        Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool, "this$0");
        List groupChannels = this.groupChannels;
        Intrinsics.checkNotNullParameter(groupChannels, "$groupChannels");
        Logger.logDevDefault(Intrinsics.stringPlus(">> GroupChannelCollection::onChannelsUpdated() source : ", collectionEventSource));
        // The upsert must complete first because its return value is exactly what the notification
        // step consumes.
        this_runOnCollectionResultPool.notifyCacheApplyResults2(this_runOnCollectionResultPool.upsertChannels(collectionEventSource, groupChannels));
        // Returns Unit because the task runs only for its effects on the collection.
        return Unit.INSTANCE;
    }
}
