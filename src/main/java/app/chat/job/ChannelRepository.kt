package app.chat.job

import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.common.ChannelStore
import app.error.ServiceException
import app.groupchannel.ChannelListOrder
import com.google.gson.JsonObject

/**
 * Interface for channel repository operations.
 */
interface ChannelRepository : ChannelStore<ChannelListener> {
    /**
     * Returns a list of all channels.
     */
    fun getChannels(): List<GroupChannel>

    /**
     * Refreshes a channel.
     *
     * @param channel The channel to refresh.
     * @return The refreshed channel.
     */
    fun refreshChannel(channel: BaseChannel, isFilters: Boolean): BaseChannel

    /**
     * Returns a channel by its order.
     *
     * @param type The channel list order.
     * @return The channel with the specified order.
     */
    fun getChannelByOrder(type: ChannelListOrder): GroupChannel

    /**
     * Creates a new channel.
     *
     * @param type The channel type.
     * @param channelObject The channel object.
     * @return The created channel.
     */
    @Throws(ServiceException::class)
    fun createChannel(
        type: ChannelType,
        channelObject: JsonObject,
        useCache: Boolean,
        notify: Boolean
    ): BaseChannel

    /**
     * Returns a list of channels by type.
     *
     * @param type The channel type.
     * @param channels The list of channels to search.
     * @return The list of channels that match the specified type.
     */
    @Throws(ServiceException::class)
    fun getChannelsByType(
        type: ChannelType,
        channels: List<JsonObject>,
        allMatch: Boolean
    ): List<BaseChannel>

    /**
     * Returns a channel by its URL.
     *
     * @param url The URL of the channel to return.
     * @return The channel with the specified URL. If no such channel exists, returns null.
     */
    fun getChannelByUrl(url: String): BaseChannel?

    /**
     * Deletes all channels that match the provided input.
     *
     * @param input The list of channels to delete.
     * @return The number of channels that were deleted.
     */
    fun deleteChannels2(input: List<String>, isTest: Boolean): Int

    /**
     * Updates the channels that match the provided input.
     *
     * @param input The list of channels to update.
     */
    fun updateChannels(input: List<String>)

    /**
     * Removes a channel.
     *
     * @param channelUrl The URL of the channel to remove.
     */
    fun removeChannel(channelUrl: String)

    /**
     * Returns true if the channel with the given URL exists in the cache.
     *
     * @param channelUrl The URL of the channel to check.
     * @return True if the channel exists in the cache, false otherwise.
     */
    fun containsChannel(channelUrl: String): Boolean

    /**
     * Returns a list of all channels.
     *
     * @return The list of all channels.
     */
    fun getAllChannels(): List<BaseChannel>

    /**
     * Clears all caches.
     */
    fun clearAll()

    /**
     * Returns true if the channel repository has any channels.
     */
    fun hasChannels(): Boolean

    /**
     * Releases the channel repository.
     */
    fun release()

    /**
     * Filters a list of channels.
     *
     * @param input The list of channels to filter.
     * @return The filtered list of channels.
     */
    fun filterChannels(input: List<BaseChannel>, order: Boolean): List<BaseChannel>

    /**
     * Helper that drops the given channels through a manager, using false for the second flag.
     */
    object ChannelSync {
        fun syncChannels(manager: ChannelManager, channels: List<String>) {
            // Goes through ChannelManager rather than the repository, so message sync state is
            // reset along with the delete.
            manager.deleteChannels2(channels, false)
        }
    }
}
