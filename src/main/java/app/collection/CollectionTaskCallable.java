/*
 * Holds four background tasks selected by kind, each reading two captured values. Kind 0 attaches
 * a parent message to a new child message, looking in memory first and then, if local caching is
 * on, in the channel cache, before dispatching a created-message notice. Kind 1 loads group
 * channels page by page until it finds channels the collection lacks, then updates state, may
 * request changelogs and reports the result. Kind 2 runs message changelog sync and routes a
 * ServiceException to the listener. Any other kind forwards a session-refresh error to the
 * connection state manager's current state.
 */
package app.collection;

import app.chat.listeners.GroupChannelListCallback;
import app.channel2.GroupChannel;
import app.log.Logger;
import chat.sync.MessageChangeLogsSync;
import app.message.send.MessageRepository;
import app.error.OperationNotSupportedException;
import app.error.ServiceException;
import connection.ConnectionStateManager;
import kotlin.Pair;
import kotlin.Unit;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.util.Either;
import app.dispatch.ResultDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CollectionTaskCallable implements Callable {

    /**
     * 0 is parent lookup, 1 is channel load-more, 2 is changelog sync, and any other value is the
     * session error path.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CollectionTaskCallable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws OperationNotSupportedException {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                BaseMessageCollection this_runOnCollectionResultPool = (BaseMessageCollection) first;
                BaseMessage childMessage = (BaseMessage) second;
                Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool, "this$0");
                Intrinsics.checkNotNullParameter(childMessage, "$childMessage");
                BaseMessage parentMessage = this_runOnCollectionResultPool.cachedMessages.get(childMessage.getParentMessageId());
                Logger.logVerbose(Intrinsics.stringPlus("parent from mem: ", parentMessage == null ? null : parentMessage.toSummaryString()));
                // The database lookup runs only on a memory miss and only while local caching is
                // enabled.
                if (parentMessage == null && this_runOnCollectionResultPool.getContext2().getUseLocalCaching().get()) {
                    parentMessage = this_runOnCollectionResultPool.getChannelManager2().getChannelCache().findMessageAt(childMessage.getParentMessageId(), childMessage.getChannelUrl());
                    Logger.logVerbose(Intrinsics.stringPlus("parent from db: ", parentMessage != null ? parentMessage.toSummaryString() : null));
                }
                // With no parent found the child is still dispatched, just without parent data
                // applied.
                if (parentMessage != null) {
                    childMessage.applyParentMessage(parentMessage);
                }
                // Dispatch comes after applyParentMessage so listeners receive the child with its
                // parent attached whenever one was found.
                ResultDispatcher.dispatch(this_runOnCollectionResultPool, (kotlin.jvm.functions.Function1) new MessageCreatedNotifier(this_runOnCollectionResultPool, childMessage));
                return Unit.INSTANCE;
            case 1:
                GroupChannelCollection2 this_runOnCollectionResultPool2 = (GroupChannelCollection2) first;
                GroupChannelListCallback completionHandler = (GroupChannelListCallback) second;
                Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool2, "this$0");
                ArrayList<GroupChannel> groupChannels = new ArrayList<>();
                // Holds the error, if any, so the finally block can pass it to the callback; it
                // stays empty on success.
                ObjectRef objectRef = new ObjectRef<>();
                try {
                    this_runOnCollectionResultPool2.checkInitialized();
                    // When hasMore is already false nothing is loaded, but the finally block still
                    // runs and reports an empty list.
                    if (this_runOnCollectionResultPool2.hasMore.get()) {
                        Logger.logDebug(">> GroupChannelCollection::loadMore(" + this_runOnCollectionResultPool2.getInstanceId() + ") hasMore=" + this_runOnCollectionResultPool2.hasMore.get());
                        do {
                            // Passes the current channel count to loadNextPage; the returned pair
                            // carries the new hasMore flag first and the page's channels second.
                            Pair page = this_runOnCollectionResultPool2.repository.loadNextPage(this_runOnCollectionResultPool2.channelSet.size());
                            this_runOnCollectionResultPool2.hasMore.set((Boolean) page.getFirst());
                            List loaded = (List) page.getSecond();
                            List<GroupChannel> newChannels;
                            // keep only channels the collection does not hold yet
                            synchronized (this_runOnCollectionResultPool2.channelSet) {
                                newChannels = new ArrayList<>();
                                for (Object channel : loaded) {
                                    GroupChannel groupChannel = (GroupChannel) channel;
                                    if (!this_runOnCollectionResultPool2.channelSet.contains(groupChannel)) {
                                        newChannels.add(groupChannel);
                                    }
                                }
                            }
                            // Only the filtered channels go into the reported result, while every
                            // loaded channel is passed to addChannels.
                            groupChannels.addAll(newChannels);
                            if (!loaded.isEmpty()) {
                                this_runOnCollectionResultPool2.addChannels(loaded);
                            }
                            Logger.logDebug("++ load next result(" + this_runOnCollectionResultPool2.getInstanceId() + ") hasMore=" + this_runOnCollectionResultPool2.hasMore + ", result size=" + loaded.size() + ", filteredSize=" + groupChannels.size() + ", limit=" + this_runOnCollectionResultPool2.query.getLimit());
                        } while (this_runOnCollectionResultPool2.hasMore.get() && groupChannels.isEmpty() && this_runOnCollectionResultPool2.getContext2().isConnected());
                    }
                } catch (Exception e) {
                    // Any exception, including from checkInitialized, is wrapped as a
                    // ServiceException with code 0.
                    objectRef.element = new ServiceException(0, e);
                } finally {
                    // The steps below run after both success and failure.
                    this_runOnCollectionResultPool2.updateBaseTimestamp(groupChannels);
                    // needMore is true only when more pages exist but the collection still holds
                    // no channels.
                    this_runOnCollectionResultPool2.needMore.set(this_runOnCollectionResultPool2.hasMore.get() && this_runOnCollectionResultPool2.channelSet.isEmpty());
                    CharSequence changelogToken = this_runOnCollectionResultPool2.changelogToken.get();
                    // Changelogs are requested after a load only while no changelog token has been
                    // stored, i.e. it is null or empty.
                    if (changelogToken == null || changelogToken.length() == 0) {
                        Logger.logDebug("Calling changelogs after loadMore");
                        this_runOnCollectionResultPool2.requestChangeLogs3();
                    }
                    // The callback receives the error holder, the new channels and the collection,
                    // so it is called whether loading failed or not.
                    ResultDispatcher.dispatch(completionHandler, new ChannelLoadCallback(objectRef, groupChannels, this_runOnCollectionResultPool2));
                }
                return Unit.INSTANCE;
            case 2:
                MessageRepository this_runOnSyncExecutor = (MessageRepository) first;
                MessageRepository.RepositoryListener repositoryListener = (MessageRepository.RepositoryListener) second;
                Intrinsics.checkNotNullParameter(this_runOnSyncExecutor, "this$0");
                try {
                    MessageChangeLogsSync messageChangeLogsSync = this_runOnSyncExecutor.getChangeLogsSync();
                    // Without a sync object the task returns null and the listener is not called.
                    if (messageChangeLogsSync == null) {
                        return null;
                    }
                    // The listener is cast to MessageChangeLogsHandler; the same cast is used in
                    // the error path below.
                    messageChangeLogsSync.run2((MessageChangeLogsHandler) repositoryListener);
                    return Unit.INSTANCE;
                } catch (ServiceException exception) {
                    Logger.logErrorException(exception);
                    // A ServiceException is logged and, when a listener exists, handed to it as
                    // the Right side of an Either; other exception types are not caught here.
                    if (repositoryListener != null) {
                        ((MessageChangeLogsHandler) repositoryListener).handleResult(new Either.Right(exception));
                        return Unit.INSTANCE;
                    }
                    return null;
                }
            default:
                ConnectionStateManager stateManager = (ConnectionStateManager) first;
                ServiceException error = (ServiceException) second;
                Intrinsics.checkNotNullParameter(stateManager, "this$0");
                Intrinsics.checkNotNullParameter(error, "$e");
                Logger.logInfo("csm onSessionRefreshError submitted");
                // Uses whatever state is current when the task runs, read through
                // getCurrentState().
                stateManager.getCurrentState().get().onSessionError2(stateManager, error);
                return Unit.INSTANCE;
        }
    }
}
