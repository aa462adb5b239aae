/*
 * Keeps an in-memory map of channels keyed by URL and queues storage jobs for them. Channels are
 * built from JSON through the injected factory, or the JSON is merged into an already cached
 * instance. Most writes go through filterChannels, which stores each channel via putChannel and,
 * when connected, queues a MessageTask for group and feed channels. Registered listeners receive
 * added and removed broadcasts. A reentrant lock serializes channel creation, so getChannelsByType
 * can call createChannel while already holding it.
 */
package app.chat.job

import app.callbacks2.JsonHelper
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.OpenChannel
import app.channel2.dispatchByType
import app.chat2.CoreContext
import app.error.MalformedDataException
import app.error.ServiceException
import app.groupchannel.ChannelListOrder
import com.google.gson.JsonObject
import app.store.ItemStore
import app.broadcast.LifeCycleBroadcaster
import app.log.Logger
import app.store.Clearable
import app.callbacks2.getOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** Builds a channel of the given type from its JSON. */
typealias ChannelFactoryRef = (ChannelType, JsonObject) -> BaseChannel

internal class ChannelCacheManager(
    private val config: CoreContext,
    private val storage: CacheStore,
    private val channelFactory: ChannelFactoryRef
) : BaseDataSource<ItemStore>(storage), ChannelRepository {

    private val listeners: LifeCycleBroadcaster<ChannelListener> = LifeCycleBroadcaster(false)
    /**
     * Keyed by channel URL. Written by putChannel and deleteChannels2, and emptied by clearAll.
     */
    private val channelMap = ConcurrentHashMap<String, BaseChannel>()

    /**
     * Must be reentrant, because getChannelsByType takes it and then calls createChannel, which
     * takes it again.
     */
    private val lock = ReentrantLock()

    override val db: CacheStore get() {
        return storage
    }

    override fun addListener(o: ChannelListener) {
        listeners.subscribe(o)
    }

    override fun addListenerForKey(isInternal: Boolean, key: String, o: ChannelListener) {
        listeners.subscribe(isInternal, key, o)
    }

    override fun getListener(key: String): ChannelListener? {
        return listeners.get(key)
    }

    override fun getChannels(): List<GroupChannel> {
        return channelMap.values.filterIsInstance<GroupChannel>()
    }

    /**
     * Builds each JSON object into a channel under the lock. Objects whose creation throws
     * ServiceException are logged and left out, so the result can be shorter than the input.
     */
    override fun getChannelsByType(type: ChannelType, list: List<JsonObject>, dirty: Boolean): List<BaseChannel> {
        var channels: List<BaseChannel>?
        lock.withLock {
            channels = list.mapNotNull {
                try {
                    createChannel(type, it, false, dirty)
                } catch (exception: ServiceException) {
                    Logger.warn(">> LocalCacheManager::createChannels() failed to create channel")
                    null
                }
            }
        }
        return channels!!
    }

    /**
     * Snapshots the cached channels and broadcasts each one as removed, resetting its message
     * chunk. It then upserts them again with persistence on and returns the outcome of a forced
     * ClearTask job.
     */
    override fun hasChannels(): Boolean {
        Logger.dev(">> ChannelDataSource::clearDb()")
        Logger.dev(">> ChannelDataSource::resetAllMessageChunk()")
        val channels: List<BaseChannel> = channelMap.values.toList()
        channels.forEach { channel ->
            listeners.broadcast { onChannelRemoved(channel) }
            channel.dispatchByType(ResetChunkFunction.resetChunk)
        }
        filterChannels(channels, true)
        return addDbJobForced(true, true, ClearTask(0))
    }

    /**
     * With keepMemCache the channels are only looked up. Otherwise they are removed from the map
     * and their message chunks are reset. URLs with no cached channel are dropped, and if none
     * remain no job is queued and 0 is returned.
     */
    override fun deleteChannels2(channelUrls: List<String>, keepMemCache: Boolean): Int {
        Logger.dev(">> ChannelDataSource::deleteChannels() channel urls=$channelUrls, keepMemCache=$keepMemCache")
        var channels: List<BaseChannel>? = if (keepMemCache) {
            channelUrls.mapNotNull { getChannelByUrl(it) }
        } else {
            channelUrls.mapNotNull {
                val channel = channelMap.remove(it)
                channel?.let {
                    it.dispatchByType(ResetChunkFunction.resetChunk)
                }
                return@mapNotNull channel
            }
        }

        // no valid channels found
        if ((channels ?: return 0).isEmpty()) {
            return 0
        }
        return addDbJobForced(
            0, false, GroupChannelsTask(channels!!
                .mapNotNull { it.url })
        )
    }

    /**
     * Passes each cached channel for the given URLs to dispatchByType with a block that broadcasts
     * its removal and resets its message chunk. The channels are then upserted again with
     * persistence on, and unknown URLs are skipped.
     */
    override fun updateChannels(channelUrls: List<String>) {
        Logger.dev(">> ChannelDataSource::resetMessageChunk(). channels size: ${channelUrls.size}")

        // not null when empty array[].mapNotNull{}
        val channels: List<BaseChannel>? = channelUrls.mapNotNull { channelMap[it] }

        channels?.forEach { channel ->
            channel.dispatchByType { groupChannel ->
                listeners.broadcast { onChannelRemoved(groupChannel) }
                groupChannel.resetMessageChunk()
            }
        }

        filterChannels(channels!!, true)
    }

    /**
     * Stamps the cached channel's messageCollectionLastAccessedAt with the current time in
     * milliseconds, upserts it with persistence on and broadcasts it as added. An unknown URL does
     * nothing.
     */
    override fun removeChannel(channelUrl: String) {
        Logger.dev("updateMessageCollectionLastAccessedAt: $channelUrl")
        val channel: BaseChannel? = channelMap[channelUrl]
        channel?.let {
            it.messageCollectionLastAccessedAt = System.currentTimeMillis()

            refreshChannel(it, true)
            listeners.broadcast { onChannelAdded(it) }
        }
    }

    override fun containsChannel(channelUrl: String): Boolean {
        // An empty URL short-circuits to false without a map lookup.
        return if (channelUrl.isEmpty()) {
            false
        } else {
            channelMap.containsKey(channelUrl)
        }
    }

    override fun getAllChannels(): List<BaseChannel> {
        return channelMap.values.toList()
    }
    
    override fun clearAll() {
        Logger.dev(">> ChannelDataSource::clearCache()")
        channelMap.clear()
    }

    override val cache: CoreContext get() {
        return config
    }

    override fun release() {
        Logger.dev(">> ChannelDataSource::loadAll()")
        // Queues a LoadAllChannelsTask for this source while holding the lock.
        lock.withLock {
            val task: LoadAllChannelsTask = LoadAllChannelsTask(this)
            addDbJob(task, null)
        }
    }

    /**
     * Any exception from building or upserting, including a missing channel_url, is rethrown as
     * ServiceException with code 0.
     */
    override fun createChannel(type: ChannelType, channelObject: JsonObject, dirty: Boolean, persist: Boolean): BaseChannel {
        lock.withLock {
            try {
                var channel: BaseChannel = createOrUpdateChannel2(type, channelObject, dirty)!!
                refreshChannel(channel, persist)
                return channel
            } catch (e: Exception) {
                throw ServiceException(0, e)
            }
        }
    }

    override fun refreshChannel(channel: BaseChannel, flag: Boolean): BaseChannel {
        Logger.dev(">> ChannelDataSource::upsertChannel(), channel url: " + channel.url + ", " +
                "type: " + channel.channelType + ", insert: " + flag)
        filterChannels(listOf(channel), flag)
        return channel
    }

    override fun getChannelByUrl(channelUrl: String): BaseChannel? {
        return channelMap[channelUrl]
    }

    /**
     * Sorts the cached group channels with ChannelOrderComparator and returns the first. With no
     * group channels, first() throws NoSuchElementException.
     */
    override fun getChannelByOrder(order: ChannelListOrder): GroupChannel {
        return getChannels().sortedWith(ChannelOrderComparator(order)).first()
    }

    /**
     * Every channel in the list is stored through putChannel. Only group and feed channels go into
     * a MessageTask, and only when the connection state is set, at least one such channel exists
     * and flag is true. The input list is returned unchanged.
     */
    override fun filterChannels(list: List<BaseChannel>, flag: Boolean): List<BaseChannel> {
        Logger.dev(">> ChannelDataSource::upsertChannels() " + list.size + ", "
                + list.map { System.identityHashCode(it) })

        list.forEach { putChannel(it) }
        val channels = list.filter { it is GroupChannel || it is FeedChannel }

        Logger.dev("supported channels: " + channels.map { channel ->
            return@map channel.url
        }.toString())

        if (config.connectionState.get()) {
            if (channels.isNotEmpty() && flag) {
                addDbJob(MessageTask(0, channels), true)
            }
        }
        return list
    }

    /**
     * A URL with no cached channel gets a new instance from channelFactory, which is not stored
     * here; storing happens later through refreshChannel. A cached channel is updated unless the
     * payload is dirty and the cached copy is clean. For example, a clean cache with a dirty
     * payload is skipped, a dirty cache with a dirty payload is updated, and any clean payload is
     * applied.
     */
    fun createOrUpdateChannel2(type: ChannelType, obj: JsonObject, dirty: Boolean): BaseChannel {
        val channelUrl = obj.getOrNull<String>("channel_url")
            ?: throw MalformedDataException(JsonHelper.missingValueMessage(obj, String::class.java.simpleName, "channel_url"))

        Logger.dev(">> LocalCacheManager::createOrUpdateChannel() channel type=$type, channel url=$channelUrl, dirty=$dirty")
        var channel: BaseChannel? = getChannelByUrl(channelUrl)
        if (channel == null) {
            channel = channelFactory(type, obj)
        } else if (!dirty || channel.isDirty) {
            updateChannelPayload(channel, obj, dirty)
        }
        return channel
    }

    /**
     * Stores the channel in memory, or merges its data into an already cached instance
     */
    fun putChannel(channel: BaseChannel) {
        // While the socket is closed nothing is stored, so the channel stays out of the map.
        if (config.isSocketClosed) {
            return
        }
        val map = channelMap
        val old = channelMap[channel.url!!]
        val previous = System.identityHashCode(old)
        val new = System.identityHashCode(channel)
        Logger.dev("channel: ${channel.url}, " +
                "previous: $previous, new: $new")

        // If a different instance is already cached for this URL, it is kept and receives the new
        // instance's serialized data, so existing references see the update. A missing entry, or
        // the same instance, is put directly.
        if (old != null && previous != new) {
            updateChannelPayload(old, BaseChannel.serializeChannel(channel), channel.isDirty)
            return
        } else {
            map.put(channel.url!!, channel)
        }
    }

    override val dao: ItemStore? get() {
        return storage.channelStore
    }

    companion object {
        /**
         * Updates an existing cached channel with new payload data
         */
        private fun updateChannelPayload(channel: BaseChannel, payload: JsonObject, dirty: Boolean) {
            Logger.dev("updateChannelPayload. channel dirty: " + channel.isDirty.toString() + ", payload dirty: " + dirty)
            // A type other than GROUP, OPEN or FEED, or an instance whose class does not match its
            // type, leaves the channel untouched.
            when (channel.channelType) {
                ChannelType.GROUP -> if (channel is GroupChannel) {
                    var groupChannel: GroupChannel = channel
                    // For an ephemeral group channel with a clean payload, the cached last message
                    // and the unread message and mention counts are first written into the payload
                    // object itself. The update therefore keeps those local values.
                    if (payload.getOrNull<Boolean>("is_ephemeral") == true) {
                        if (!dirty) {
                            groupChannel.lastMessage?.let {
                                payload.add("last_message", it.toJson())
                            }

                            payload.addProperty("unread_message_count", groupChannel.unreadMessageCount)
                            payload.addProperty("unread_mention_count", groupChannel.unreadMentionCount)
                        }
                    }
                    channel.updateFromJson(payload)
                    // Each branch ends by setting the channel's dirty flag from the payload that
                    // was applied.
                    channel.isDirty = dirty
                }
                ChannelType.OPEN -> if (channel is OpenChannel) {
                    val openChannel: OpenChannel = channel
                    openChannel.updateFromJson(payload)
                    openChannel.isDirty = dirty
                }
                ChannelType.FEED -> if (channel is FeedChannel) {
                    val feedChannel: FeedChannel = channel
                    feedChannel.updateFromJson(payload)
                    feedChannel.isDirty = dirty
                }
                else -> return
            }
        }
    }
}
