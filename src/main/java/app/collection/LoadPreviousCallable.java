/*
 * Loads the next older page of messages for a message collection on a background pool and hands
 * the result to a callback. It checks whether older messages may exist, asks the message
 * repository for a page starting from the oldest cached message, updates hasPrevious, inserts the
 * page into the memory cache and records cache statistics. It then advances the synced-timestamp
 * tracker or marks the collection unsafe, depending on where the page came from. The error and the
 * batch are kept in two atomic references that the finally block hands to a dispatched notifier.
 */
package app.collection;

import app.chat.listeners.MessageBatchCallback;
import app.chat.query.MessageListParams;
import app.error.ServiceException;
import app.log.Logger;
import app.message.send.CacheState;
import app.message.send.MessageLoadResult;
import app.message.send.MessageRepository;
import stats.localcache.CacheResult;
import stats.localcache.CollectionEventType;
import kotlin.Unit;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;
import app.util.GapTracker;
import app.dispatch.ResultDispatcher;
import app.util.UpsertResultFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPreviousCallable implements Callable {

    public final BaseMessageCollection collection;
    public final MessageBatchCallback callback;

    public LoadPreviousCallable(BaseMessageCollection baseMessageCollection, MessageBatchCallback messageBatchCallback) {
        this.collection = baseMessageCollection;
        this.callback = messageBatchCallback;
    }

    @Override
    public final Object call() {
        BaseMessageCollection this_runOnCollectionResultPool = this.collection;
        MessageBatchCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(this_runOnCollectionResultPool, "this$0");
        AtomicReference<ServiceException> errorRef = new AtomicReference<>();
        AtomicReference<MessageBatch> batchRef = new AtomicReference<>();
        try {
            try {
                this_runOnCollectionResultPool.checkInitialized();
                // When hasPrevious is false and the collection is marked unsafe,
                // confirmHasPrevious2 gets a chance to turn it back on before the load gives up.
                if (!this_runOnCollectionResultPool.isHasPrevious()) {
                    if (this_runOnCollectionResultPool.unsafe) {
                        this_runOnCollectionResultPool.confirmHasPrevious2();
                    }
                    if (!this_runOnCollectionResultPool.isHasPrevious()) {
                        // An empty batch is still reported so the callback learns there is nothing
                        // older.
                        batchRef.set(new MessageBatch(new ArrayList(), new ArrayList()));
                        return Unit.INSTANCE;
                    }
                }
                BaseMessage oldestMessage = this_runOnCollectionResultPool.cachedMessages.getOldestMessage();
                // With an empty cache the oldest time becomes Long.MAX_VALUE, which makes hasNoGap
                // true against any tracker value.
                long oldestTsCache = oldestMessage == null ? Long.MAX_VALUE : oldestMessage.getCreatedAt();
                // True when the oldest cached message is no older than the tracker's timestamp;
                // e.g. oldest cached at 1000 and tracker at 900 gives true, tracker at 1100 gives
                // false.
                boolean hasNoGap = oldestTsCache >= this_runOnCollectionResultPool.oldestSyncedTs.get();
                Long longValue = oldestMessage == null ? null : oldestMessage.getCreatedAt();
                // An empty cache starts the load from the collection's startingPoint instead.
                long ts = longValue == null ? this_runOnCollectionResultPool.startingPoint : longValue;
                Logger.logDebug(new StringBuilder(">> ").append(this_runOnCollectionResultPool.getClassName()).append("::loadPrevious(). oldestMessage: ").append(oldestMessage != null ? oldestMessage.getMessageId() : null).append(", hasNoGap: ").append(hasNoGap).append(", ts: ").append(ts).toString());
                MessageRepository messageRepository = this_runOnCollectionResultPool.messageRepository;
                Logger.logDebug(">> MessageRepository::loadPrevious()");
                MessageLoadResult result = messageRepository.loadPrevious2(messageRepository.getParams().previousResultSize, ts, false);
                CacheState messageSource = result.source;
                List<BaseMessage> messages = result.messages;
                // This count from countMessagesExcluding, not the raw list size, is what decides
                // hasPrevious below.
                int messageCount = MessageListParams.countMessagesExcluding(ts, messages);
                Logger.logVerbose(">> " + this_runOnCollectionResultPool.getClassName() + "::loadPrevious(). params size: " + this_runOnCollectionResultPool.collectionParams.previousResultSize + ", count : " + messageCount);
                BaseMessageCollection baseMessageCollection = this_runOnCollectionResultPool;
                // A full page means older messages may remain; e.g. with a size of 30, a count of
                // 30 sets true and a count of 29 sets false.
                baseMessageCollection.hasPrevious = messageCount >= baseMessageCollection.collectionParams.previousResultSize;
                Logger.logDebug(">> " + this_runOnCollectionResultPool.getClassName() + "::loadPrevious(). source: " + messageSource + ", messages: " + result.messages.size() + ", messageCount: " + messageCount + ", hasPrevious: " + baseMessageCollection.hasPrevious);
                // Only messages newly inserted into the memory cache are reported as added, after
                // excludeSucceededMessages filters them against the upsert results.
                ArrayList insertedMessages = BaseMessageCollection.excludeSucceededMessages(this_runOnCollectionResultPool.cachedMessages.insertAll(result.messages), result.upsertResults);
                batchRef.set(new MessageBatch(insertedMessages, UpsertResultFactory.toMessages(result.upsertResults)));
                CollectionEventType eventType = CollectionEventType.LOAD_PREV;
                // Each load is recorded once as a hit or a miss by prevSyncDone, plus a fetch
                // entry when sync was not done and more remain.
                this_runOnCollectionResultPool.appendLocalCacheEventStat2(eventType, result.prevSyncDone ? CacheResult.CACHE_HIT : CacheResult.CACHE_MISS);
                if (!result.prevSyncDone && result.hasMore) {
                    this_runOnCollectionResultPool.appendLocalCacheEventStat2(eventType, CacheResult.CACHE_FETCH);
                }
                // With nothing cached there is no oldest message for the tracker, so the remaining
                // steps are skipped.
                if (this_runOnCollectionResultPool.cachedMessages.messages.size() == 0) {
                    return Unit.INSTANCE;
                }
                Logger.logDebug("source=" + messageSource + ", hasNoGap=" + hasNoGap);
                // The tracker moves only when the page came from the server or a synced cache and
                // there was no gap before loading, so an existing gap is not marked as synced.
                if ((messageSource instanceof CacheState.Remote || messageSource instanceof CacheState.CacheHit && ((CacheState.CacheHit) messageSource).getSynced()) && hasNoGap) {
                    GapTracker gapTracker = this_runOnCollectionResultPool.oldestSyncedTs;
                    BaseMessage baseMessage = this_runOnCollectionResultPool.cachedMessages.getOldestMessage();
                    Intrinsics.checkNotNull(baseMessage);
                    gapTracker.update(baseMessage.getCreatedAt());
                }
                // A cache page that ends hasPrevious marks the collection unsafe, which makes the
                // next loadPrevious call check again through confirmHasPrevious2.
                if ((messageSource instanceof CacheState.CacheHit) && !this_runOnCollectionResultPool.hasPrevious) {
                    this_runOnCollectionResultPool.unsafe = true;
                }
                return Unit.INSTANCE;
            } catch (Exception e) {
                // Failures become a ServiceException with code 0, and batchRef stays unset in that
                // case.
                errorRef.set(new ServiceException(0, e));
                return Unit.INSTANCE;
            }
        } finally {
            // Runs on every path, including the early returns, so the notifier is dispatched with
            // either the error or the batch.
            ResultDispatcher.dispatch(this_runOnCollectionResultPool, (kotlin.jvm.functions.Function1) new PendingSendNotifierSilent(errorRef, this_runOnCollectionResultPool, callback, batchRef));
        }
    }
}
