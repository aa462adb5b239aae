/*
 * Groups four background jobs chosen by caseId; owner and argument are cast differently in each
 * case. Case 0 runs during init: it copies the app id, the SQLCipher flag and the API host from
 * PreferenceStore into LocalCacheStore. It then clears cached data when the saved SQLCipher flag
 * is true or when the saved app id differs from the new one. Case 1 is a message collection's
 * loadNext: it loads messages newer than the latest cached one, updates hasNext and the sync
 * timestamp, and reports the batch or the error through a PendingSendNotifier. Case 2 updates one
 * message, and any other id passes a command to a listener.
 */
package app.callbacks3;

import android.content.Context;

import app.chat.job.CacheMode;
import app.chat.listeners.MessageBatchCallback;
import app.chat.query.InitParams;
import app.chat.query.MessageListParams;
import app.chat2.SendbirdChatMain;
import app.collection.BaseMessageCollection;
import app.collection.MessageBatch;
import app.collection.PendingSendNotifier;
import app.command.CommandListener;
import app.command.SessionEventType;
import app.command.Command;
import app.dispatch.ListUtils;
import app.dispatch.ResultDispatcher;
import app.dispatch.TimestampHolder;
import app.error.ServiceException;
import app.lifecycle.ActivityLifecycleTracker;
import app.log.Logger;
import app.message.send.CacheState;
import app.message.send.MessageLoadResult;
import app.message.send.MessageRepository;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import message.BaseMessage;
import app.preferences.LocalCacheStore;
import app.preferences.PreferenceStore;
import stats.localcache.CacheResult;
import stats.localcache.CollectionEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class CaseCallable implements Callable {
    public final int caseId;
    public final Object owner;
    public final Object argument;

    /**
     * The parameter order is owner, caseId, argument; caseId has to match the owner and argument
     * types that call casts to.
     */
    public CaseCallable(Object owner, int caseId, Object argument) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (caseId) {
            case 0:
                {
                    InitParams initParams = (InitParams) owner;
                    SendbirdChatMain main = (SendbirdChatMain) argument;
                    Intrinsics.checkNotNullParameter(initParams, "$initParams");
                    // Copy the stored values from the old preference store into the local cache store
                    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                    String previousAppId = preferenceStore.getString("KEY_CURRENT_APPID");
                    LocalCacheStore localCacheStore = LocalCacheStore.INSTANCE;
                    if (previousAppId != null) {
                        localCacheStore.putString("KEY_CURRENT_APPID", previousAppId);
                    }
                    // Reading a Boolean object keeps a missing flag (null) apart from false, so
                    // nothing is written when the old store has no flag.
                    Boolean previousSqlcipher = preferenceStore.getBoolean("KEY_SQLCIPHER_ENABLED");
                    if (previousSqlcipher != null) {
                        localCacheStore.putBoolean("KEY_SQLCIPHER_ENABLED", previousSqlcipher);
                    }
                    String previousApiHost = preferenceStore.getString("KEY_CURRENT_API_HOST");
                    if (previousApiHost != null) {
                        localCacheStore.putString("KEY_CURRENT_API_HOST", previousApiHost);
                    }
                    initParams.getLocalCacheConfig().getClass();
                    Boolean savedSqlcipher = localCacheStore.getBoolean("KEY_SQLCIPHER_ENABLED");
                    ActivityLifecycleTracker lifecycleTracker = ChatFacade.lifecycleTracker;
                    Context context = initParams.getContext();
                    // A saved flag that is not false means the existing cache was built with
                    // SQLCipher, while the log shows the target setting as false, so the cache is
                    // cleared. A null flag, with nothing saved yet, clears nothing.
                    if (savedSqlcipher != null && !Intrinsics.areEqual(Boolean.FALSE, savedSqlcipher)) {
                        Logger.logInfo("SqlcipherConfig has changed. Use sqlcipher:" + savedSqlcipher
                                + " -> false. Clear cached data and re-initialize db.");
                        ChatFacade.clearCachedDataBlocking(context);
                    }
                    String savedAppId = localCacheStore.getString("KEY_CURRENT_APPID");
                    Logger.logInfo(Intrinsics.stringPlus("savedAppId: ", savedAppId));
                    // A missing or empty saved app id keeps the cache. A saved id "a" with a new
                    // id "b" triggers the wipe below.
                    if (savedAppId != null && savedAppId.length() != 0
                            && !Intrinsics.areEqual(savedAppId, initParams.getAppId())) {
                        Logger.logWarn("-- The previous app id and current app id is not matched.");
                        Logger.logDebug(Intrinsics.stringPlus("isDatabaseSetupFinished: ", ChatFacade.dbSetupDone));
                        // Before database setup has finished, the blocking clear is used. After
                        // that, the main instance clears DB and memory, and both stores are
                        // emptied.
                        if (!ChatFacade.dbSetupDone) {
                            ChatFacade.clearCachedDataBlocking(context);
                        } else {
                            main.clearCache(CacheMode.DB_AND_MEMORY);
                            preferenceStore.clear();
                            localCacheStore.clear();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BaseMessageCollection collection = (BaseMessageCollection) owner;
                    MessageBatchCallback callback = (MessageBatchCallback) argument;
                    Intrinsics.checkNotNullParameter(collection, "this$0");
                    // Atomic holders let the finally block read whatever batch or error was set in
                    // the try, including after an early return.
                    AtomicReference<ServiceException> errorRef = new AtomicReference<>();
                    AtomicReference<MessageBatch> batchRef = new AtomicReference<>();
                    try {
                        // From here on, any exception is caught below and delivered through the
                        // callback instead of escaping call.
                        collection.ensureActive();
                        // A collection that is not live skips loading and reports MessageBatch(0);
                        // finally still dispatches it.
                        if (!collection.isLive()) {
                            batchRef.set(new MessageBatch(0));
                            return Unit.INSTANCE;
                        }
                        BaseMessage latestMessage = collection.messageCache.latest();
                        boolean hasNoGap;
                        // hasNoGap is true when the newest cached message is not newer than the
                        // last sync timestamp. An empty cache maps to Long.MIN_VALUE and so always
                        // counts as no gap. For example, latest createdAt 1000 with sync 1200
                        // gives true, and 1500 with sync 1200 gives false.
                        if ((latestMessage == null ? Long.MIN_VALUE : latestMessage.createdAt)
                                <= collection.syncTimestamp.get()) {
                            hasNoGap = true;
                        } else {
                            hasNoGap = false;
                        }
                        Long latestTs;
                        if (latestMessage == null) {
                            latestTs = null;
                        } else {
                            latestTs = latestMessage.createdAt;
                        }
                        // Loading starts at the newest cached message's createdAt, or at the
                        // collection's startingPoint when the cache is empty.
                        long ts;
                        if (latestTs == null) {
                            ts = collection.startingPoint;
                        } else {
                            ts = latestTs;
                        }
                        Logger.logDevDefault(new StringBuilder(">> ").append(collection.getCollectionName())
                                .append("::loadNext(). latestMessage: ")
                                .append(latestMessage == null ? null : Long.valueOf(latestMessage.messageId))
                                .append(", hasNoGap: ").append(hasNoGap).append(", ts: ").append(ts).toString());
                        MessageRepository repository = collection.messageRepository;
                        repository.getClass();
                        Logger.logDevDefault(">> MessageRepository::loadNext()");
                        MessageLoadResult loadResult = repository.loadMessages(repository.params.channel, ts, false);
                        // Newly inserted messages are merged with updated ones to form the batch
                        // list, and the updated messages are also copied into the batch
                        // separately.
                        ArrayList list = BaseMessageCollection.mergeUpdates(
                                collection.messageCache.insertAll(loadResult.messages), loadResult.updatedMessages);
                        batchRef.set(new MessageBatch(list, ListUtils.copy(loadResult.updatedMessages)));
                        CacheState source = loadResult.source;
                        MessageListParams params = collection.messageListParams;
                        List<BaseMessage> messages = loadResult.messages;
                        params.getClass();
                        int messageCount = MessageListParams.countMessages(ts, messages);
                        Logger.logDebug(">> " + collection.getCollectionName() + "::loadNext(). params size: "
                                + collection.messageListParams.nextResultSize + ", count : " + messageCount);
                        boolean prevHasNext = collection.hasNext;
                        // hasNext stays true only while a full page comes back. With
                        // nextResultSize 20, a count of 20 gives true and a count of 15 gives
                        // false.
                        collection.hasNext = messageCount >= collection.messageListParams.nextResultSize;
                        Logger.logDevDefault(">> " + collection.getCollectionName() + "::loadNext(). source: " + source
                                + ", messages: " + loadResult.messages.size() + ", messageCount: " + messageCount
                                + ", prevHasNext: " + prevHasNext + ", hasNext: " + collection.hasNext);
                        CollectionEventType eventType = CollectionEventType.LOAD_NEXT;
                        // Every load logs a hit or a miss; a load that was not served from cache
                        // and did fetch also logs a fetch.
                        collection.logCacheStats(eventType,
                                loadResult.fromCache ? CacheResult.CACHE_HIT : CacheResult.CACHE_MISS);
                        if (!loadResult.fromCache && loadResult.fetched) {
                            collection.logCacheStats(eventType, CacheResult.CACHE_FETCH);
                        }
                        // Only an exactly full page is passed to handleFullPage and resets the
                        // next-page state. A count above nextResultSize skips this step, although
                        // hasNext is true.
                        if (messageCount == collection.messageListParams.nextResultSize) {
                            Logger.logDevDefault("messageCount=" + messageCount + ", nextResultSize="
                                    + collection.messageListParams.nextResultSize);
                            collection.handleFullPage(list);
                            collection.resetNextState();
                        }
                        // With nothing cached there is no latest message, and the steps below need
                        // one, so the method returns early; the batch is still dispatched in
                        // finally.
                        if (collection.messageCache.messages.size() == 0) {
                            return Unit.INSTANCE;
                        }
                        // When this load ends paging (hasNext went from true to false), messages
                        // after the newest cached one are loaded once more, and the ones newly
                        // inserted are appended to the batch.
                        if (prevHasNext && !collection.hasNext) {
                            MessageRepository nextRepository = collection.messageRepository;
                            BaseMessage latest = collection.messageCache.latest();
                            Intrinsics.checkNotNull(latest);
                            ArrayList loaded = nextRepository.loadAfter(latest.createdAt);
                            ArrayList inserted = collection.messageCache.insertAll(loaded);
                            if (!inserted.isEmpty()) {
                                batchRef.get().messages.addAll(inserted);
                            }
                            Logger.logDevDefault(Intrinsics.stringPlus("-- list size = ", inserted.size()));
                        }
                        Logger.logDevDefault("source=" + source + ", hasNoGap=" + hasNoGap);
                        source.getClass();
                        // The sync timestamp moves to the newest cached message only if the data
                        // came from cache or from a complete remote load and there was no gap
                        // before loading.
                        if ((source instanceof CacheState.Cache
                                || source instanceof CacheState.Remote && ((CacheState.Remote) source).getComplete())
                                && hasNoGap) {
                            TimestampHolder syncTimestamp = collection.syncTimestamp;
                            BaseMessage latest = collection.messageCache.latest();
                            Intrinsics.checkNotNull(latest);
                            syncTimestamp.set(latest.createdAt);
                        }
                    } catch (Exception e) {
                        // Any exception is wrapped in a ServiceException and set as the error, so
                        // call itself returns normally.
                        errorRef.set(new ServiceException(0, e));
                    } finally {
                        // The result or error is always delivered, also on early return or failure
                        ResultDispatcher.dispatch(collection,
                                new PendingSendNotifier(errorRef, collection, callback, batchRef));
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BaseMessageCollection collection = (BaseMessageCollection) owner;
                    BaseMessage message = (BaseMessage) argument;
                    Intrinsics.checkNotNullParameter(collection, "this$0");
                    Intrinsics.checkNotNullParameter(message, "$message");
                    // Returns whatever updateMessage returns for this message.
                    return collection.updateMessage(message);
                }
            default:
                {
                    CommandListener listener = (CommandListener) owner;
                    Command command = (Command) argument;
                    Intrinsics.checkNotNullParameter(listener, "$listener");
                    Intrinsics.checkNotNullParameter(command, "$command");
                    // The command is handled with the SessionEventType singleton as its event
                    // type.
                    listener.handle(command, SessionEventType.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }
}
