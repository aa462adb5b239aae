/*
 * Runs one of two background tasks chosen by kind, with its three captured values stored as
 * untyped fields. Kind 0 handles a deleted group channel: it drops the channel's URL from the
 * channel cache when the database is open, removes the channel from the collection, and dispatches
 * a notice to the collection's update callback if the removal succeeds. Any other kind runs a
 * wrapped task, then removes that task's future from the executor's tracked list under the list's
 * lock. Any throwable is rethrown unchanged, so checked exceptions leave call() without wrapping.
 */
package app.collection;

import app.channel2.BaseChannel;
import app.channel2.GroupChannel;
import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.concurrent.ManagedExecutor;
import app.dispatch.ResultDispatcher;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ChannelDeleteCallable implements Callable {

    /**
     * Selects the branch in call(): 0 is channel deletion and any other value is the executor task
     * wrapper; the types of first, second and third differ between the two.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ChannelDeleteCallable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0:
                    BaseChannel channel = (BaseChannel) this.first;
                    CollectionEventSource collectionEventSource = (CollectionEventSource) this.second;
                    GroupChannelCollection2 this_runOnCollectionResultPool = (GroupChannelCollection2) this.third;
                    Intrinsics.checkNotNullParameter(channel, "$channel");
                    Intrinsics.checkNotNullParameter(collectionEventSource, "$collectionEventSource");
                    Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool, "this$0");
                    GroupChannel groupChannel = (GroupChannel) channel;
                    Logger.logDevDefault(Intrinsics.stringPlus(">> GroupChannelCollection::onChannelDeleted() source : ", collectionEventSource));
                    // The cache write is skipped when the database is closed, but the in-memory
                    // removal below still runs.
                    if (this_runOnCollectionResultPool.getChannelManager2().getDatabase().isOpen()) {
                        // Passes the query order, null for the second list and the deleted
                        // channel's URL as a one-element list in the third.
                        this_runOnCollectionResultPool.getChannelManager2().getChannelCache().saveChannels(this_runOnCollectionResultPool.query.getOrder(), null, Collections.singletonList(channel.getUrl()));
                    }
                    // Notification happens only when deleteChannels returns true; otherwise the
                    // method just returns Unit.
                    if (this_runOnCollectionResultPool.deleteChannels(Collections.singletonList(groupChannel))) {
                        GroupChannelContext groupChannelContext = new GroupChannelContext(collectionEventSource);
                        List<String> channelUrls = Collections.singletonList(channel.getUrl());
                        // getCollectionType() is used as a boolean gate here; when it is false the
                        // deletion is applied without any callback dispatch.
                        if (this_runOnCollectionResultPool.getCollectionType()) {
                            ResultDispatcher.dispatch(this_runOnCollectionResultPool.handler2, new ChannelInviteLambda(groupChannelContext, channelUrls));
                        }
                    }
                    return Unit.INSTANCE;
                default:
                    Callable task = (Callable) this.first;
                    ManagedExecutor this_runOnVoteResultExecutor = (ManagedExecutor) this.second;
                    ObjectRef future = (ObjectRef) this.third;
                    Intrinsics.checkNotNullParameter(task, "$task");
                    Intrinsics.checkNotNullParameter(this_runOnVoteResultExecutor, "this$0");
                    Intrinsics.checkNotNullParameter(future, "$future");
                    Object result = task.call();
                    // Locks the shared futures list so this removal cannot interleave with other
                    // threads changing the same list.
                    synchronized (this_runOnVoteResultExecutor.futures) {
                        List futures = this_runOnVoteResultExecutor.futures;
                        Object pendingFuture = future.element;
                        // The holder is read only after the task has run; if it was never filled,
                        // Kotlin's uninitialized-property exception is thrown.
                        if (pendingFuture == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("future");
                            throw null;
                        }
                        futures.remove((Future) pendingFuture);
                    }
                    return result;
            }
        } catch (Throwable throwable) {
            // rethrow uses an unchecked generic cast, so checked exceptions from task.call()
            // propagate as they are.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
