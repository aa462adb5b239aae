/*
 * Wraps a GroupChannel built from the same JSON and keeps the two in step: url, name, creation
 * time and last-read are read from and written to the wrapped channel, and it also writes the
 * shared JSON fields. On top of that it keeps feed-only settings, namely a category-filter flag, a
 * label flag and a list of notification filters. updateFromJson refreshes the wrapped channel
 * first, then the feed fields. Then it checks whether the last-read time has grown since it was
 * last seen. If so, a background thread updates the cache and notifies delegating handlers.
 */
package app.channel2

import app.callbacks2.readArray
import app.callbacks2.readBoolean
import app.channel.ChannelEventDispatcher
import app.chat2.CoreContext
import app.error.ServiceException
import app.callbacks2.toJsonArray
import app.log.Logger
import app.message.send.MessageSender
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonNull
import app.channel.FeedChannelBroadcast
import app.channel.DelegatingChannelHandler
import message.MessageStatus

class FeedChannel(
    channelManager: ChannelEventDispatcher,
    context: CoreContext,
    messageManager: MessageSender,
    channel: JsonObject
) : BaseChannel(channelManager, context, messageManager, channel) {
    // delegate to GroupChannel
    val groupChannel: GroupChannel = GroupChannel(channelManager, context, messageManager, channel)
    /**
     * Last-read time seen at the previous update or notification. At 0, the next update only
     * records the time and sends no notification.
     */
    var lastNotifiedRead: Long = 0

    var isCategoryFilterEnabled: Boolean = false
    var isLabelEnabled: Boolean = true
    var categories: List<NotificationFilter> = listOf()

    init {
        // groupChannel is declared above this block, so it already exists when this call hands the
        // JSON to it.
        updateFromJson(channel)
    }

    fun getMyLastRead(): Long {
        return groupChannel.myLastRead
    }

    fun notifyMyLastReadUpdated2() {
        Logger.logDevDefault(">> FeedChannel::notifyMyLastReadUpdated()")

        val lastRead = groupChannel.myLastRead
        lastNotifiedRead = lastRead
        // Marks this channel's cached messages as READ up to the current last-read time.
        channelManager.channelCache.updateMessage(url, lastRead, MessageStatus.READ)

        val interaction = FeedChannelBroadcast(this, lastRead)
        // broadcastInternal runs the block with each handler as receiver, and only
        // DelegatingChannelHandler instances receive the interaction.
        channelManager.broadcastInternal { if (this is DelegatingChannelHandler) interaction(this) }
    }

    override fun updateFromJson(channel: JsonObject) {
        groupChannel.updateFromJson(channel)
        isCategoryFilterEnabled = channel.readBoolean("is_category_filter_enabled") ?: false
        isLabelEnabled = channel.readBoolean("is_template_label_enabled") ?: true
        // A missing array gives an empty list. Non-object elements are dropped, with a warning
        // unless they are JSON null. Filters whose constructor throws ServiceException are dropped
        // too.
        categories = channel.readArray("categories")
            ?.mapNotNull { element ->
                try {
                    element.asJsonObject
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.logWarn("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                    }
                    null
                }
            }
            ?.mapNotNull { obj ->
                try {
                    NotificationFilter(obj)
                } catch (e: ServiceException) {
                    null
                }
            }
            ?.toMutableList() ?: listOf()

        // Example: a stored value of 100 and a new one of 150 gives true; 150 then 150, or a
        // stored 0, gives false.
        val updated = ((lastNotifiedRead != 0L) && lastNotifiedRead < getMyLastRead())

        lastNotifiedRead = getMyLastRead()
        if(updated) {
            // The notification runs on its own thread, named ntf-mlr, and reads myLastRead again
            // when it starts.
            Thread({ notifyMyLastReadUpdated2() }, "ntf-mlr").start()
        }
    }

    /**
     * Locks on this FeedChannel instance while the group fields and feed fields are written into
     * obj.
     */
    @Synchronized
    override fun toJson(obj: JsonObject): JsonObject {
        groupChannel.toJson(obj)
        // Written after the group fields, so it replaces any channel_type they set.
        obj.addProperty("channel_type", ChannelType.FEED.value)
        obj.addProperty("is_category_filter_enabled", isCategoryFilterEnabled)
        obj.addProperty("is_template_label_enabled", isLabelEnabled)
        // Only id, name and is_default of each filter are written.
        obj.add("categories", categories.map { e ->
            JsonObject().apply {
                add("id", JsonPrimitive(e.id))
                addProperty("name", e.name)
                addProperty("is_default", e.isDefault)
            }
        }.toJsonArray())
        return obj
    }

    /**
     * Properties read and write the wrapped channel, so both report the same values.
     */
    override var url: String
        get() = groupChannel.url
        set(value) {
            groupChannel.url = value
        }

    override var name: String
        get() = groupChannel.name
        set(value) {
            groupChannel.name = value
        }

    override var createdAt: Long
        get() = groupChannel.createdAt
        set(value) {
            groupChannel.createdAt = value
        }

    override fun toDebugString(): String {
        return "FeedChannel(groupChannel=${groupChannel.toDebugString()} ${super.toDebugString()}, ${this::isCategoryFilterEnabled.name}=$isCategoryFilterEnabled, ${this::isLabelEnabled.name}=$isLabelEnabled, ${this::categories.name}=$categories)"
    }

    override fun toString(): String {
        return "FeedChannel(groupChannel=$groupChannel) ${super.toString()}, ${this::isCategoryFilterEnabled.name}=$isCategoryFilterEnabled, ${this::isLabelEnabled.name}=$isLabelEnabled, ${this::categories.name}=$categories"
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
