package app.channel2

import app.callbacks3.ChatFacade
import app.channel.ChannelEventDispatcher
import app.chat.member.User
import app.chat2.CoreContext
import app.message.send.MessageSender
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * What group, open and feed channels share: the url and name, when it was made, its data and
 * custom type, and the managers that send its messages and keep it in the cache.
 */
abstract class BaseChannel(
    val channelManager: ChannelEventDispatcher,
    val context: CoreContext,
    val messageManager: MessageSender,
    obj: JsonObject
) {
    open var url: String = ""
    open var name: String = ""
    open var createdAt: Long = 0
    var coverUrl: String = ""
    var data: String = ""
    open var customType: String = ""
    var isFrozen: Boolean = false
    var isEphemeral: Boolean = false

    /** Set while the cached copy may be stale and must be fetched again before use. */
    var isDirty: Boolean = false

    /** Whether its messages are kept in the local cache; open channels' are not. */
    val canSend: Boolean get() = this !is OpenChannel

    fun canSend(): Boolean = canSend

    /** When a message collection of this channel was last opened; 0 for never. */
    var messageCollectionLastAccessedAt: Long = 0

    private var operatorsUpdatedAt: Long = 0

    val channelType: ChannelType
        get() = when (this) {
            is OpenChannel -> ChannelType.OPEN
            is FeedChannel -> ChannelType.FEED
            else -> ChannelType.GROUP
        }

    /** The current user's role in this channel. */
    open val collectionType: OperatorMode
        get() = OperatorMode.NONE

    open fun updateFromJson(obj: JsonObject) {
        obj.str("channel_url")?.let { url = it }
        obj.str("name")?.let { name = it }
        obj.str("cover_url")?.let { coverUrl = it }
        obj.long("created_at")?.let { createdAt = it * 1000 }
        obj.str("data")?.let { data = it }
        obj.str("custom_type")?.let { customType = it }
        obj.bool("freeze")?.let { isFrozen = it }
        obj.bool("is_ephemeral")?.let { isEphemeral = it }
    }

    open fun toJson(obj: JsonObject): JsonObject {
        obj.addProperty("channel_url", url)
        obj.addProperty("channel_type", channelType.value)
        obj.addProperty("name", name)
        obj.addProperty("cover_url", coverUrl)
        obj.addProperty("created_at", createdAt / 1000)
        obj.addProperty("data", data)
        obj.addProperty("custom_type", customType)
        obj.addProperty("freeze", isFrozen)
        obj.addProperty("is_ephemeral", isEphemeral)
        return obj
    }

    /**
     * Keeps the operator list only when [ts] is newer than the last applied one; true when it was
     * applied.
     */
    @Synchronized
    open fun updateOperatorsTimestamp(ts: Long, operators: MutableList<User>): Boolean {
        if (ts <= operatorsUpdatedAt) return false
        operatorsUpdatedAt = ts
        return true
    }

    open fun toDebugString(): String =
        "BaseChannel{url='$url', name='$name', createdAt=$createdAt, isFrozen=$isFrozen, isDirty=$isDirty}"

    fun summarizedToString(): String = "${channelType.value}:$url"

    override fun toString(): String =
        "BaseChannel{url='$url', name='$name', coverUrl='$coverUrl', createdAt=$createdAt, data='$data', " +
            "customType='$customType', isFrozen=$isFrozen, isEphemeral=$isEphemeral}"

    override fun equals(other: Any?): Boolean =
        other is BaseChannel && other.channelType == channelType && other.url == url

    override fun hashCode(): Int = url.hashCode()

    /** Turns channels into bytes for the local cache and back. */
    class Serializer {
        fun serialize(channel: BaseChannel): ByteArray = serializeChannel(channel).toString().toByteArray()

        fun deserialize(data: ByteArray?): BaseChannel? {
            data ?: return null
            val json = JsonParser.parseString(String(data)).asJsonObject
            val type = ChannelType.fromValue(json.str("channel_type"))
            return ChatFacade.getMain(true).localCacheManager.createChannelInstance(type, json)
        }
    }

    companion object {
        @JvmField
        val serializer = Serializer()

        @JvmStatic
        fun serializeChannel(channel: BaseChannel): JsonObject = channel.toJson(JsonObject())
    }
}

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong
private fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean
