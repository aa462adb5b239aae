/*
 * Fills the gap after a timestamp by fetching newer messages from the repository with the cache
 * bypassed, inserting them into the collection's cached list and dispatching fill and sent events
 * on the collection. Each pass may first load up to 100 messages from startTs. Unless that batch
 * already contains targetTs, it then loads nextResultSize more, starting from the newest loaded
 * time or from targetTs when nothing was loaded. The loop repeats while targetTs is found, each
 * time starting from the newest timestamp just loaded. Exceptions are logged and swallowed, and
 * the call returns Unit.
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

public final class NextMessagesLoader implements Callable {

    /**
     * Start point of the first 100-message fetch; call copies it to a local that each pass
     * advances, so the field itself stays fixed.
     */
    public final long startTs;
    /**
     * When false, each pass starts with an empty batch instead of the 100-message fetch from
     * startTs.
     */
    public final boolean loadFirst;
    public final BaseMessageCollection collection;
    /**
     * Timestamp the loop keys on: finding it in the first batch leads to another pass, and missing
     * it triggers the sized load.
     */
    public final long targetTs;

    public NextMessagesLoader(long startTs, boolean loadFirst, BaseMessageCollection collection, long targetTs) {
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
            // Both lists are rebuilt on every pass: the first holds messages to insert, the second
            // the upsert results that become sent events.
            do {
                ArrayList arrayList = new ArrayList<>();
                ArrayList arrayList2 = new ArrayList<>();
                if (loadFirst) {
                    MessageRepository messageRepository = baseMessageCollection.messageRepository;
                    messageRepository.getClass();
                    Logger.logDebug(">> MessageRepository::loadNextWithoutCache()");
                    MessageLoadResult loadNext = messageRepository.loadNextWithoutCache(100, startTs, true);
                    Logger.logDebug(">> " + baseMessageCollection.getClassName() + "::fillNextGap(). fillNextGap source: " + loadNext.source + ", size: " + loadNext.messages.size());
                    if (loadNext.hasMore) {
                        baseMessageCollection.appendLocalCacheEventStat2(CollectionEventType.GAP_CHECK, CacheResult.CACHE_FETCH);
                    }
                    // Messages whose upsert already succeeded are left out of the insert batch
                    // here, while their upsert results are still kept for the sent-event step.
                    arrayList.addAll(BaseMessageCollection.excludeSucceededMessages(loadNext.messages, loadNext.upsertResults));
                    arrayList2.addAll(loadNext.upsertResults);
                }
                // reached is what DensityUtil.containsCreatedAt reports for targetTs within the
                // batch loaded so far.
                reached = DensityUtil.containsCreatedAt(arrayList, targetTs);
                if (!reached) {
                    long fromTs;
                    // An empty batch has no newest time, so the sized load falls back to targetTs;
                    // otherwise it continues from the newest loaded message.
                    if (arrayList.isEmpty()) {
                        fromTs = targetTs;
                    } else {
                        fromTs = DensityUtil.getLatestCreatedAt(arrayList);
                    }
                    MessageRepository messageRepository = baseMessageCollection.messageRepository;
                    int nextResultSize = baseMessageCollection.collectionParams.nextResultSize;
                    messageRepository.getClass();
                    Logger.logDebug(">> MessageRepository::loadNextWithoutCache()");
                    MessageLoadResult loadNext = messageRepository.loadNextWithoutCache(nextResultSize, fromTs, true);
                    Logger.logDebug(">> " + baseMessageCollection.getClassName() + "::fillNextGap(). loadNextWithoutCache source: " + loadNext.source + ", size: " + loadNext.messages.size());
                    if (loadNext.hasMore) {
                        baseMessageCollection.appendLocalCacheEventStat2(CollectionEventType.GAP_CHECK, CacheResult.CACHE_FETCH);
                    }
                    List<BaseMessage> list = loadNext.messages;
                    arrayList2.addAll(loadNext.upsertResults);
                    if (!list.isEmpty()) {
                        arrayList.addAll(list);
                        // Sorting with the cache's own comparator puts the merged batch in the
                        // cached list's order before insertAll.
                        Collections.sort(arrayList, baseMessageCollection.cachedMessages.comparator);
                    }
                    baseMessageCollection.collectionParams.getClass();
                    int countMessagesExcluding = MessageListParams.countMessagesExcluding(fromTs, list);
                    // hasNext can only be lowered here: once false it stays false. While true, it
                    // stays true only if countMessagesExcluding reaches nextResultSize, so 29
                    // against a size of 30 turns it off.
                    if (baseMessageCollection.hasNext) {
                        baseMessageCollection.hasNext = countMessagesExcluding >= baseMessageCollection.collectionParams.nextResultSize;
                    }
                }
                // The newest loaded time becomes the next pass's startTs, and latestSyncedTs moves
                // to it only if it is newer.
                startTs = DensityUtil.getLatestCreatedAt(arrayList);
                baseMessageCollection.latestSyncedTs.setIfNewer(startTs);
                // insertAll returns the messages it actually added, and only those feed the
                // latest-message update and the fill event.
                ArrayList added = baseMessageCollection.cachedMessages.insertAll(arrayList);
                // The latest message and the hasNext confirmation are refreshed only on a pass
                // that ran the sized load while more may still follow.
                if (!reached && baseMessageCollection.hasNext) {
                    baseMessageCollection.updateLatestMessageFrom(added);
                    baseMessageCollection.confirmHasNext2();
                }
                // Fill events carry the added messages minus those whose upsert succeeded, so one
                // message is not reported as both filled and sent.
                ArrayList excludeSucceededMessages = BaseMessageCollection.excludeSucceededMessages(added, arrayList2);
                if (!excludeSucceededMessages.isEmpty()) {
                    ResultDispatcher.dispatch(baseMessageCollection, (kotlin.jvm.functions.Function1) new MessageFillAction(baseMessageCollection, excludeSucceededMessages));
                }
                // Sent events carry the messages UpsertResultFactory.toMessages extracts from
                // every upsert result gathered in this pass.
                ArrayList succeeded = new ArrayList(UpsertResultFactory.toMessages(arrayList2));
                if (!succeeded.isEmpty()) {
                    ResultDispatcher.dispatch(baseMessageCollection, (kotlin.jvm.functions.Function1) new SentEventNotifyLambda(baseMessageCollection, succeeded));
                }
            } while (reached);
            // isAuthenticating is set only when the loop ends normally; an exception skips it.
            baseMessageCollection.isAuthenticating.set(true);
        } catch (Exception e) {
            // Failures are only logged; messages inserted by earlier passes stay in the cache.
            Logger.logDevException(e);
        }
        return Unit.INSTANCE;
    }
}
