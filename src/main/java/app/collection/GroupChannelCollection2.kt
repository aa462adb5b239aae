/*
 * Keeps an in-memory set of group channels matching a GroupChannelListQuery and tells a registered
 * GroupChannelListUpdateCallback what was added, changed or removed. Channel events from the base
 * collection are filtered to group channels and handed as callables to a single-thread executor,
 * which also runs load-more requests, so these tasks run one at a time. upsertChannels sorts each
 * incoming channel into add, update, delete or none. It does this by checking the query and the
 * current last loaded channel (baseValue), then updates channelSet, the repository and the cache.
 * It returns a CacheApplyResult that notifyCacheApplyResults2 can turn into callbacks. Changelog
 * requests read the token and a base timestamp that updateBaseTimestamp sets.
 */
package app.collection

import android.content.SharedPreferences
import chat.sync.ChangelogSyncSource
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.concurrent.newSingleThreadExecutor
import app.concurrent.submitIfActive
import app.chat2.CoreContext
import app.chat2.StartHandler
import app.error.OperationNotSupportedException
import app.error.ServiceException
import app.chat.listeners.GroupChannelListCallback
import app.chat.listeners.GroupChannelListUpdateCallback
import app.log.Logger
import message.BaseMessage
import app.preferences.PreferenceStore
import app.groupchannel.ChannelListOrder
import app.groupchannel.GroupChannelListQuery
import app.channel.ChannelEventDispatcher
import app.channel.ChannelRepository
import app.channel.GroupChannelSortData
import app.util.GapTracker
import app.concurrent.ManagedExecutor
import app.dispatch.ResultDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class GroupChannelCollection2 (context: CoreContext,
                                          channelManager: ChannelEventDispatcher,
                                          component: StartHandler,
                                          handlerId: String,
                                          @JvmField val query: GroupChannelListQuery)
    : BaseCollection(context, channelManager, component, handlerId) {

    /**
     * The repository is built from the same query and receives the change types that
     * upsertChannels computes.
     */
    @JvmField val repository: ChannelRepository = ChannelRepository(context, channelManager, query)
    /**
     * A single worker thread, so the queued event and load callables never run in parallel with
     * each other.
     */
    private val dispatcher: ManagedExecutor = ManagedExecutor(newSingleThreadExecutor("gcc-w"))

    /**
     * Receiver of add, change and delete notices. While it is null, notifyCacheApplyResults2 sends
     * nothing.
     */
    @JvmField var handler2: GroupChannelListUpdateCallback? = null

    /**
     * Sort data of the last channel in sorted order; it bounds which incoming channels fall
     * inside the loaded range while hasMore is true.
     */
    private var baseValue: GroupChannelSortData? = null
    /**
     * Starts true and is cleared by dispose4. While it is true, upsertChannels admits only
     * channels that sort at or before baseValue.
     */
    @JvmField val hasMore: AtomicBoolean = AtomicBoolean(true)
    /**
     * Starts as an empty string. clearToken replaces it with null.
     */
    @JvmField val changelogToken: AtomicReference<String> = AtomicReference("")
    /**
     * Starts at 0 and is handed to changelog requests as their default timestamp.
     */
    private val baseTimestamp: GapTracker = GapTracker(0L)
    /**
     * Holds the loaded channels, with membership decided by GroupChannel equality. Every mutation
     * and copy in this class locks on the set itself. Its iteration order is not the query order.
     */
    @JvmField val channelSet: HashSet<GroupChannel> = HashSet()

    /**
     * checkChanges2 consumes this with getAndSet(false), so one request yields at most one extra
     * loadMore2.
     */
    @JvmField val needMore: AtomicBoolean = AtomicBoolean()
    /**
     * Set true at the start of every requestChangeLogs3 call.
     */
    internal val requestingChangeLogs: AtomicBoolean = AtomicBoolean(false)

    /**
     * Runs before sortOrderComparator below is assigned, because Kotlin initialises properties and
     * init blocks in declaration order.
     */
    init {
        changeLifecycle(InitState.INITIALIZED)
        registerHandlers()
    }

    /**
     * Orders channels by query.order. getSortedChannels, and every baseValue it produces, depend
     * on it.
     */
    private val sortOrderComparator: ChannelOrderComparator = ChannelOrderComparator(0, query.order)

    /**
     * Reads false once the collection is no longer live, whatever hasMore holds.
     */
    val hasMore2: Boolean get() = if (isLive()) hasMore.get() else false

    /**
     * Forwards the result's added channels, with its tag, to the handler.
     */
    private class NotifyAddedAction(val result: CacheApplyResult) : (GroupChannelListUpdateCallback) -> Unit {
        override fun invoke(handler: GroupChannelListUpdateCallback) {
            handler.onGroupChannelsAdded(result.tag, result.added)
        }
    }

    /**
     * Forwards the result's updated channels, with its tag, to the handler.
     */
    private class NotifyUpdatedAction(val result: CacheApplyResult) : (GroupChannelListUpdateCallback) -> Unit {
        override fun invoke(handler: GroupChannelListUpdateCallback) {
            handler.onGroupChannelsChanged(result.tag, result.updated)
        }
    }

    override fun onInitialize() {
        Logger.logInfo(">> GroupChannelCollection::onAuthenticated()")
        checkChanges2()
    }

    /**
     * Does nothing unless the collection is live. Otherwise any pending needMore first queues a
     * loadMore2, and then a changelog request is always issued.
     */
    private fun checkChanges2() {
        Logger.logDebug("++ GroupChannelCollection::checkChanges(). needMore: ".plus(needMore.get()))
        if (isLive()) {
            if (needMore.getAndSet(false)) {
                loadMore2(ChangelogHandler(this))
            }
            requestChangeLogs3()
        }
    }

    override fun onConnectionChanged(isReconnection: Boolean) {
        Logger.logInfo(">> GroupChannelCollection::onAuthenticating().")
    }

    override fun onReconnectChanged(isNetworkCached: Boolean) {
        Logger.logInfo(">> GroupChannelCollection::onDisconnected().")
    }

    override fun onChannelLeft(channel: BaseChannel, collectionEventSource: CollectionEventSource) {
        // Non-group channels are ignored, and the work is queued on the collection's executor.
        if (channel !is GroupChannel) { return }
        submitIfActive(dispatcher, ChannelEventCallable(channel, collectionEventSource, this, 0))
    }

    override fun onChannelLeftSelf(channel: BaseChannel, collectionEventSource: CollectionEventSource) {
        if (channel !is GroupChannel) {
            return
        }
        submitIfActive(dispatcher, ChannelDeleteCallable(channel, collectionEventSource, this, 0))
    }

    override fun onChannelDeleted2(collectionEventSource: CollectionEventSource, channelUrl: String, channelType: ChannelType) {
        // Only GROUP deletions are handled here.
        if (channelType != ChannelType.GROUP) {
            return
        }
        submitIfActive(dispatcher, TaskCallable(this, channelUrl, collectionEventSource, 2))
    }

    override fun onChannelsEvent(collectionEventSource: CollectionEventSource, channels: List<BaseChannel>) {
        // Keeps only the GroupChannel entries. If none remain, nothing is queued.
        val list = channels.filterIsInstance(GroupChannel::class.java)
        if (list.isNotEmpty()) {
            submitIfActive(dispatcher, ChannelsUpdatedCallable(collectionEventSource, this, list))
        }
    }

    fun loadMore2(callback: GroupChannelListCallback) {
        // First and last here follow HashSet iteration, not sort order.
        Logger.logDebug(">> GroupChannelCollection::loadMore(${instanceId}). hasMore: ${hasMore2}, live: ${isLive()}, first: ${
            channelSet.firstOrNull()?.let {
                Pair(it.name, it.url)
            }}, last: ${
                channelSet.lastOrNull()?.let {
                    Pair(it.name, it.url)
                }
            }")
        // hasMore2 already includes isLive, so this branch needs both more pages and a live
        // collection.
        if (hasMore2 && isLive()) {
            submitIfActive(dispatcher, CollectionTaskCallable(this, 1, callback))
        } else {
            // isLive is read when the callback runs. If the collection is disposed between
            // scheduling and delivery, the callback gets error 800600 instead of an empty list.
            class DisposedCheckAction() : (GroupChannelListCallback) -> Unit {
                override fun invoke(it: GroupChannelListCallback) {
                    if (!isLive()) {
                        it.onGroupChannelList(null, ServiceException("Collection has been disposed.", 800600))
                    } else {
                        it.onGroupChannelList(emptyList(), null)
                    }
                }
            }
            ResultDispatcher.dispatch(callback, DisposedCheckAction())
        }
    }

    fun notifyCacheApplyResults2(result: CacheApplyResult) {
        // Sends nothing unless the collection is live and a handler is set. Added, updated and
        // deleted notices are dispatched separately, in that order, each only when its list is
        // non-empty.
        Logger.logVerbose("notifyCacheApplyResults(result: $result) isLive=${isLive()}, handler=${handler2}")
        val h: GroupChannelListUpdateCallback? = handler2
        if (isLive() && handler2 != null) {
            val hasAdded = result.added.isNotEmpty()
            val tag = result.tag
            if (hasAdded) {
                Logger.logInfo("notify added[${tag.action}]: ${result.added.size}")
                ResultDispatcher.dispatch(h, NotifyAddedAction(result))
            }
            if (result.updated.isNotEmpty()) {
                Logger.logInfo("notify updated[${tag.action}]: ${result.updated.size}")
                ResultDispatcher.dispatch(h, NotifyUpdatedAction(result))
            }
            if (result.deleted.isNotEmpty()) {
                // Deleted channels are reported by url only.
                val urls = result.deleted.map { it.url }
                Logger.logInfo("notify deleted[${tag.action}]: ${result.deleted.size}")
                // Liveness is checked again just before the deletion notice is dispatched.
                if (isLive()) {
                    ResultDispatcher.dispatch(h, ChannelInviteLambda(tag, urls))
                }
            }
            if (result.added.isEmpty() && result.updated.isEmpty() && result.deleted.isEmpty()) {
                // call nothing
            }
        }
    }

    fun requestChangeLogs3() {
        Logger.logDebug("++ GroupChannelCollection::requestChangeLogs()")
        // The flag is cleared when the result comes (ChannelChangeLogsHandler).
        requestingChangeLogs.set(true)
        // The sync source reads the token and timestamp from the fields each time it is asked,
        // rather than capturing them when the request is built.
        val syncSource: ChangelogSyncSource = object : ChangelogSyncSource {
            override fun getToken(): String? {
                return changelogToken.get()
            }

            override fun getDefaultTimestamp(): Long {
                return baseTimestamp.get().also {
                    Logger.logVerbose(">> GroupChannelCollection::getDefaultTimestamp() ts=".plus(it))
                }
            }

            override fun clearToken() {
                // Stores null rather than the empty initial value, so getToken returns null
                // afterwards.
                changelogToken.set(null as String?)
            }
        }
        // The handler gets this collection so the results can be applied back to it.
        val changeLogsHandler = ChannelChangeLogsHandler(this)
        repository.requestChangeLogs(syncSource, changeLogsHandler)
    }

    /**
     * Sets the changelog base timestamp from the first channel of [list],
     * or from the stored value when [list] is empty.
     */
    fun updateBaseTimestamp(list: ArrayList<GroupChannel>) {
        val changelogBaseTs: Long?
        if (!list.isEmpty()) {
            val channel = list[0]
            // Under LATEST_LAST_MESSAGE order, the first channel's last message time wins when
            // there is one; otherwise its creation time is used. For example, a channel created at
            // 1000 whose last message is at 5000 gives 5000 under LATEST_LAST_MESSAGE and 1000
            // under any other order.
            if (query.order == ChannelListOrder.LATEST_LAST_MESSAGE) {
                val lastMessage: BaseMessage? = channel.lastMessage
                if (lastMessage != null) {
                    Logger.logVerbose("===== last message=".plus(lastMessage.message).plus(", createdAt=").plus(lastMessage.createdAt))
                    baseTimestamp.set(lastMessage.createdAt)
                    return
                }
            }
            baseTimestamp.set(channel.createdAt)
        } else {
            val preferences: SharedPreferences? = PreferenceStore.preferences
            changelogBaseTs = if (preferences != null && preferences.contains("KEY_CHANGELOG_BASE_TS"))
            preferences.getLong("KEY_CHANGELOG_BASE_TS", 0) else
                null
            Logger.logVerbose("changelogBaseTs=%s", changelogBaseTs)
            // A missing preference, absent preferences or a stored 0 leave baseTimestamp
            // unchanged.
            if (changelogBaseTs != null && changelogBaseTs != 0L) {
                baseTimestamp.set(changelogBaseTs)
            }
        }
    }

    fun setHandler(handler: GroupChannelListUpdateCallback?) {
        // Clearing with null is always accepted, even after disposal, which dispose4 uses. A
        // non-null handler is refused once disposed.
        if (handler != null && isDisposed()) {
            Logger.logWarn("GroupChannelCollectionHandler is not set because collection has been disposed")
        } else {
            handler2 = handler
        }
    }

    /**
     * @return CacheApplyResult containing results from the source provided, if [list] is empty returns empty result
     */
    @Throws(OperationNotSupportedException::class)
    fun upsertChannels(source: CollectionEventSource, list: List<GroupChannel>): CacheApplyResult {
        var result = CacheApplyResult(source)
        Logger.logVerbose("source: ".plus(source).plus(", channels: ").plus(list.size))
        if (list.isEmpty()) {
            return result
        }
        // Until sync completes, incoming channels are also saved to the channel cache in the
        // query's order.
        val isSyncCompleted = channelManager2.channelCache.messageManager.isSyncCompleted()
        if (!isSyncCompleted) {
            channelManager2.channelCache.saveChannels(query.order, list, emptyList())
        }
        val channelChanges = mutableMapOf<ChangeType, ArrayList<GroupChannel>>()
        list.forEach { channel ->
            val sortData: GroupChannelSortData? = baseValue
            val belongsTo: Boolean = query.belongsTo(channel)
            Logger.logVerbose("""
            channel=${Pair(channel.name, channel.url)},
            baseValue=$sortData,
            hasMore=$hasMore2,
            order=${query.order}"
            """.trimIndent())
            // While more pages remain, a channel enters the view only if compareMessages against
            // the boundary returns 0 or less. With no boundary yet, no channel enters. For
            // example, with hasMore2 true, a result of -1 keeps the channel and +1 leaves it out.
            // Once no pages remain, every channel qualifies.
            val shouldAddChannelToView: Boolean = when (hasMore2) {
                true -> when {
                    sortData == null -> false
                    else -> {
                        val compareTo = channel.compareMessages(sortData.createdAt, sortData.lastMessage, sortData.name, query.order, query.order.channelSortOrder)
                        Logger.logVerbose("compareTo=".plus(compareTo))
                        compareTo <= 0
                    }
                }
                else -> true
            }
            Logger.logVerbose("++ calculateUpdateAction(). channel: ".plus(Pair(channel.name, channel.url))
                .plus(", baseValue: ").plus(sortData).plus(", belongsTo: ").plus(belongsTo)
                .plus(", shouldAddChannelToView: ").plus(shouldAddChannelToView)
            )
            // With a loaded set and a boundary, a channel that belongs and is in range becomes
            // UPDATE if held and ADD if not. Any other held channel becomes DELETE, and one not
            // held becomes NONE. Without a loaded set or boundary, only ADD or NONE can result, so
            // nothing is removed.
            val channelChangeType = when (channelSet.isNotEmpty() && sortData != null) {
                true -> {
                    val contains = synchronized(channelSet) {
                        channelSet.contains(channel)
                    }
                    when (belongsTo && shouldAddChannelToView) {
                        true -> when (contains) {
                            true -> ChangeType.UPDATE
                            false -> ChangeType.ADD
                        }
                        false -> when (contains) {
                            true -> ChangeType.DELETE
                            false -> ChangeType.NONE
                        }
                    }
                }
                false -> when (belongsTo && shouldAddChannelToView) {
                    true -> ChangeType.ADD
                    false -> ChangeType.NONE
                }
            }
            // Channels are grouped by change type, and NONE forms a group of its own.
            val channelList = channelChanges.getOrPut(channelChangeType) { ArrayList() }
            channelList.add(channel)
        }
        val addedChannels = channelChanges[ChangeType.ADD] ?: emptyList()
        val updatedChannels = channelChanges[ChangeType.UPDATE] ?: emptyList()
        val deletedChannels = channelChanges[ChangeType.DELETE] ?: emptyList()

        // Every group, NONE included, is reported to the repository as urls.
        channelChanges.forEach { entry ->
            repository.applyUpdateAction(entry.key, entry.value.map { it.url })
        }

        // Sets are applied in a fixed order: adds, then updates, then deletes. Each step
        // recomputes baseValue, so the last step's boundary is the one left.
        addChannels(addedChannels)
        Logger.logDebug("updating channels: ${updatedChannels.size}")
        if (updatedChannels.isNotEmpty()) {
            synchronized(channelSet) {
                // Updated channels replace the old entries only if at least one equal entry was
                // present, so updates for unknown channels are not inserted.
                if (channelSet.removeAll(updatedChannels.toSet())) {
                    channelSet.addAll(updatedChannels)
                }
                // baseValue is rebuilt from the set so it tracks the current last channel after
                // every change.
                baseValue = getSortedChannels().lastOrNull()?.let { channel: GroupChannel ->
                    GroupChannelSortData(channel.createdAt, channel.lastMessage, channel.name, channel.url)
                }
            }
        }
        // Deletion also removes the channels from the channel cache.
        deleteChannels(deletedChannels)
        // The returned result lists exactly the ADD, UPDATE and DELETE groups. NONE channels are
        // left out.
        result = CacheApplyResult(source, addedChannels, updatedChannels, deletedChannels)
        Logger.logVerbose("upsert result when last channel is not included: ".plus(result))
        return result
    }

    override fun dispose4(closeConnection: Boolean) =
        synchronized(lock) {
            Logger.logDebug(">> GroupChannelCollection::cleanUp($closeConnection)")
            super.dispose4(closeConnection)
            setHandler(null)
            dispatcher.cancelAll(interruptIfRunning = true)
            dispatcher.shutdown()
            repository.dispose2()
            hasMore.set(false)
        }

    fun addChannels(list: List<GroupChannel>) {
        Logger.logDebug("adding channels: ${list.size}")
        // An empty list returns before locking and leaves baseValue untouched.
        if (list.isEmpty()) {
            return
        }
        synchronized(channelSet) {
            // Removing before adding puts the new objects in place of equal old ones, since addAll
            // keeps an existing equal element.
            channelSet.removeAll(list.toSet())
            channelSet.addAll(list)
            // The boundary becomes the last channel in sorted order. If the collection is not
            // live, getSortedChannels is empty and baseValue becomes null.
            baseValue = getSortedChannels().lastOrNull()?.let { channel: GroupChannel ->
                GroupChannelSortData(channel.createdAt, channel.lastMessage, channel.name, channel.url)
            }
        }
    }

    fun deleteChannels(list: List<GroupChannel>): Boolean {
        Logger.logDebug("deleting channels: ${list.size}")
        // Returns false for an empty list without touching the cache or the set.
        if (list.isEmpty()) return false
        channelManager2.channelCache.deleteChannels2(list.map { it.url }, false)
        // Returns whether the set changed. baseValue is recomputed even when nothing was removed,
        // and it becomes null once the set is empty.
        return synchronized(channelSet) {
            channelSet.removeAll(list.toSet()).also {
                baseValue = getSortedChannels().lastOrNull()?.let { channel: GroupChannel ->
                    GroupChannelSortData(channel.createdAt, channel.lastMessage, channel.name, channel.url)
                }
            }
        }
    }

    /** Drops [channel], found by its url, from the collection as deleted by [source]. */
    fun applyChannelUpdate(channel: GroupChannel, source: CollectionEventSource) {
        // Runs the delete callable directly on the caller's thread instead of queuing it on the
        // executor.
        ChannelDeleteCallable(channel, source, this, 0).call()
    }

    /** The channels of the collection, in the query's order. */
    val channelList: List<GroupChannel> get() = getSortedChannels()

    fun getSortedChannels(): List<GroupChannel> {
        // Returns an empty list once the collection is not live, whatever the set holds.
        if (!isLive()) {
            return emptyList()
        }
        // The set is copied under its lock and the copy is sorted outside it, so sorting never
        // holds the lock.
        return synchronized(channelSet) {
            channelSet.toList()
        }.sortedWith(sortOrderComparator)
    }
}
