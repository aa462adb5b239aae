package app.collection;

import app.channel2.BaseChannel;
import app.channel2.GroupChannel;
import collections.ListUtils;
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

/**
 * kind 0 deletes a channel, with first as the channel, second as the source and third as the
 * collection. Any other value runs first as a task through the executor given as second, then
 * drops its future, held in third, from the tracked list.
 */
public final class ChannelDeleteCallable implements Callable {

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
                    Intrinsics.f(channel, "$channel");
                    Intrinsics.f(collectionEventSource, "$collectionEventSource");
                    Intrinsics.f(this_runOnCollectionResultPool, "this$0");
                    GroupChannel groupChannel = (GroupChannel) channel;
                    Logger.logDevDefault(Intrinsics.l(collectionEventSource, ">> GroupChannelCollection::onChannelDeleted() source : "));
                    // The local cache is updated only while its database is open. The in-memory
                    // deletion proceeds either way.
                    if (!this_runOnCollectionResultPool.channelManager2.getCacheManager().db.isClosed()) {
                        this_runOnCollectionResultPool.channelManager2.getCacheManager().updateChannels(this_runOnCollectionResultPool.query.order, null, ListUtils.listOf(channel.getUrl()));
                    }
                    // Listeners are notified only when the channel was actually removed from the
                    // collection.
                    if (this_runOnCollectionResultPool.deleteChannels(ListUtils.listOf(channel))) {
                        GroupChannelContext groupChannelContext = new GroupChannelContext(collectionEventSource, 0);
                        List channelUrls = ListUtils.listOf(channel.getUrl());
                        if (this_runOnCollectionResultPool.getCollectionType()) {
                            ResultDispatcher.dispatch(this_runOnCollectionResultPool.handler2, new UrlFocusHandler(groupChannelContext, channelUrls));
                        }
                    }
                    return Unit.a;
                default:
                    Callable task = (Callable) this.first;
                    ManagedExecutor this_runOnVoteResultExecutor = (ManagedExecutor) this.second;
                    ObjectRef future = (ObjectRef) this.third;
                    Intrinsics.f(task, "$task");
                    Intrinsics.f(this_runOnVoteResultExecutor, "this$0");
                    Intrinsics.f(future, "$future");
                    Object result = task.call();
                    // Removal happens only after the task has finished, under the list's lock. The
                    // future reference must already be set, or an exception is thrown.
                    synchronized (this_runOnVoteResultExecutor.futures) {
                        ArrayList futures = this_runOnVoteResultExecutor.futures;
                        Object pendingFuture = future.x;
                        if (pendingFuture == null) {
                            Intrinsics.n("future");
                            throw null;
                        }
                        futures.remove((Future) pendingFuture);
                    }
                    return result;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
