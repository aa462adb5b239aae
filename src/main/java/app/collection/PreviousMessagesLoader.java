/*
 * Fills the gap before a timestamp by fetching older messages with the cache bypassed, inserting
 * them into the collection's cached list and dispatching fill and sent events. Each pass may first
 * load up to 100 messages from startTs. Unless that batch contains targetTs, it then loads
 * previousResultSize more, starting from the oldest loaded time or from targetTs when nothing was
 * loaded. The loop repeats while targetTs is found, each time from the oldest timestamp just
 * loaded. Exceptions are logged and swallowed, and the call returns Unit.
 */
package app.collection;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import app.log.Logger;
import message.BaseMessage;
import app.extensions.DensityUtil;
import app.chat.query.MessageListParams;
import app.message.send.MessageLoadResult;
import app.message.send.MessageRepository;
import stats.localcache.CacheResult;
import stats.localcache.CollectionEventType;
import app.dispatch.ResultDispatcher;
import app.util.UpsertResultFactory;
import kotlin.jvm.internal.Intrinsics;

public final class PreviousMessagesLoader implements Callable {

    /**
     * Start point of the first 100-message fetch; call advances only a local copy.
     */
    public final long startTs;
    public final boolean loadFirst;
    public final BaseMessageCollection collection;
    /**
     * Finding this timestamp in the first batch means another pass; missing it triggers the sized
     * load.
     */
    public final long targetTs;

    public PreviousMessagesLoader(long startTs, boolean loadFirst, BaseMessageCollection collection, long targetTs) {
        this.startTs = startTs;
        this.loadFirst = loadFirst;
        this.collection = collection;
        this.targetTs = targetTs;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        long startTs = this.startTs;
        boolean loadFirst = this.loadFirst;
        BaseMessageCollection baseMessageCollection = this.collection;
        long targetTs = this.targetTs;
        Intrinsics.checkNotNullParameter(baseMessageCollection, "this$0");
        try {
            boolean reached;
            // Each pass rebuilds both lists, and the loop continues from the updated startTs only
            // while a batch contains targetTs.
            do {
                ArrayList arrayList = new ArrayList<>();
                ArrayList arrayList2 = new ArrayList<>();
                if (loadFirst) {
                    MessageRepository messageRepository = baseMessageCollection.messageRepository;
                    messageRepository.getClass();
                    Logger.logDebug(">> MessageRepository::loadPreviousWithoutCache()");
                    MessageLoadResult loadResult = messageRepository.loadPreviousWithoutCache(100, startTs, true);
                    Logger.logDebug(">> " + baseMessageCollection.getClassName() + "::fillPreviousGap(). fillPreviousGap source: " + loadResult.source + ", size: " + loadResult.messages.size());
                    if (loadResult.hasMore) {
                        baseMessageCollection.appendLocalCacheEventStat2(CollectionEventType.GAP_CHECK, CacheResult.CACHE_FETCH);
                    }
                    // This batch keeps succeeded messages as well; they are filtered out only
                    // after insertion, when fill events are built.
                    arrayList.addAll(loadResult.messages);
                    arrayList2.addAll(loadResult.upsertResults);
                }
                reached = DensityUtil.containsCreatedAt(arrayList, targetTs);
                if (!reached) {
                    long fromTs;
                    // With nothing loaded there is no oldest time, so the sized load starts from
                    // targetTs; otherwise it continues below the oldest loaded message.
                    if (arrayList.isEmpty()) {
                        fromTs = targetTs;
                    } else {
                        fromTs = DensityUtil.getOldestCreatedAt(arrayList);
                    }
                    MessageRepository messageRepository = baseMessageCollection.messageRepository;
                    int previousResultSize = baseMessageCollection.collectionParams.previousResultSize;
                    messageRepository.getClass();
                    Logger.logDebug(">> MessageRepository::loadPreviousWithoutCache()");
                    MessageLoadResult loadResult = messageRepository.loadPreviousWithoutCache(previousResultSize, fromTs, true);
                    Logger.logDebug(">> " + baseMessageCollection.getClassName() + "::fillPreviousGap(). loadPreviousWithoutCache source: " + loadResult.source + ", size: " + loadResult.messages.size());
                    if (loadResult.hasMore) {
                        baseMessageCollection.appendLocalCacheEventStat2(CollectionEventType.GAP_CHECK, CacheResult.CACHE_FETCH);
                    }
                    List<BaseMessage> list = loadResult.messages;
                    arrayList2.addAll(loadResult.upsertResults);
                    if (!list.isEmpty()) {
                        arrayList.addAll(list);
                        // Re-sorting with the cache comparator keeps the merged batch in
                        // cached-list order before insertAll.
                        Collections.sort(arrayList, baseMessageCollection.cachedMessages.comparator);
                    }
                    baseMessageCollection.collectionParams.getClass();
                    int countMessagesExcluding = MessageListParams.countMessagesExcluding(fromTs, list);
                    // hasPrevious is recomputed on every sized load, so it can turn on as well as
                    // off. With previousResultSize 30, a count of 30 sets it true and a count of
                    // 12 sets it false.
                    baseMessageCollection.hasPrevious = countMessagesExcluding >= baseMessageCollection.collectionParams.previousResultSize;
                    Logger.logDebug("hasPrevious: " + baseMessageCollection.hasPrevious + ", prevSize: " + countMessagesExcluding + ", param size: " + baseMessageCollection.collectionParams.previousResultSize);
                }
                // The empty check leaves startTs and oldestSyncedTs unchanged when nothing was
                // loaded; oldestSyncedTs only ever moves to an older time.
                if (!arrayList.isEmpty()) {
                    startTs = DensityUtil.getOldestCreatedAt(arrayList);
                    baseMessageCollection.oldestSyncedTs.setIfOlder(startTs);
                }
                // Only messages that insertAll actually added, minus those whose upsert succeeded,
                // are dispatched as fill events.
                ArrayList arrayList3 = BaseMessageCollection.excludeSucceededMessages(baseMessageCollection.cachedMessages.insertAll(arrayList), arrayList2);
                if (!arrayList3.isEmpty()) {
                    ResultDispatcher.dispatch(baseMessageCollection, (kotlin.jvm.functions.Function1) new FillEventDispatchLambda(baseMessageCollection, arrayList3));
                }
                // Sent events carry the messages extracted from all upsert results of the pass,
                // whether or not they were newly inserted.
                ArrayList succeeded = new ArrayList(UpsertResultFactory.toMessages(arrayList2));
                if (!succeeded.isEmpty()) {
                    ResultDispatcher.dispatch(baseMessageCollection, (kotlin.jvm.functions.Function1) new SentEventEmitLambda(baseMessageCollection, succeeded));
                }
            } while (reached);
        } catch (Exception e) {
            // A failure ends the loop with only a log entry; earlier passes' inserts stay in the
            // cache.
            Logger.logDevException(e);
        }
        return Unit.INSTANCE;
    }
}
