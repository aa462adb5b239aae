package message

import androidx.compose.material3.m0_2
import androidx.fragment.app.y_2
import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.channel.ChannelEventDispatcher
import app.chat.member.Sender
import app.chat.member.User
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.Role
import app.channel2.runIfGroupChannel
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import subtype.SubData
import thread.ThreadInfo2
import util.toJsonObjectOrNull

abstract class BaseMessage(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    obj: JsonObject
) {

    companion object {
        @JvmField
        val ERROR_CODES: Set<Int> = m0_2.F(arrayOf(800101, 800120, 800180, 800200, 800210, 800400))

        @JvmField
        val ERROR_CODE_SUBSET: Set<Int> = m0_2.F(arrayOf(800101, 800200, 800210))

        fun isSameSender(
            message: BaseMessage?,
            user: User?
        ): Boolean {
            // Returns false for a null user, a null message or an empty id. An empty id never
            // matches, even if the sender's id is also empty.
            val userId: String = user?.id ?: return false
            return userId.isNotEmpty() && message != null && userId == message.sender_?.id
        }

        fun fromSerializedData(data: ByteArray?): BaseMessage? {
            return y_2.m0(serializer, data) as BaseMessage?
        }

        fun clone(msg: BaseMessage): BaseMessage? {
            // Rebuilds the message from its JSON using the main facade's context. The result is
            // null if the parser returns null; otherwise the extensions are copied onto the new
            // message.
            return MessageParser.createMessage(
                ChatFacade.main(true).context,
                ChatFacade.main(true).channelManager,
                msg.toJson(),
                msg.channelUrl,
                msg.channelType
            )?.apply { extensions.putAll(msg.extensions) }
        }
    }

    var forceUpdateLastMessage: Boolean = false

    var parentMessage: BaseMessage? = null

    var threadInfo2: ThreadInfo2? = null
        private set

    var isEdited: Boolean = false

    var _digestMessage: NotificationMessage? = null

    var attachment_: AttachmentMessage? = null

    var errorCode: Int = 0

    var parentMessageId: Long = 0

    var messageId: Long = 0

    var _requestStartTime: String? = null

    var retryCount: Int = 0

    var ogMetaData: OgMetaData? = null

    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null

    internal val _mentionedUsers = ArrayList<User>()

    internal val _blockedUsers = ArrayList<User>()

    internal val _entries = ArrayList<Reaction>()

    var requestId: String = ""

    internal val _metaArrays = ArrayList<JsonObject>()

    var channelType: ChannelType = ChannelType.GROUP

    var data: String = ""

    var message: String = ""

    var customType: String = ""

    var mentionType: RecipientType = RecipientType.USERS

    var sendingStatus: MessageStatus2 = MessageStatus2.NONE

    var extendedMessage: Map<String, String> = emptyMap()

    var customFields: Map<String, String> = emptyMap()

    var rawPayload: JsonObject = JsonObject()

    var feedType: FeedType = FeedType.NONE

    var _hashtags: List<Hashtag> = emptyList()

    var applicability: Applicability = Applicability.NOT_APPLICABLE

    var mentionedUserIdList: MutableList<String> = ArrayList()

    val extensions: LinkedHashMap<String, JsonElement> = LinkedHashMap()

    internal var context: CoreContext = context

    internal var channelManager: ChannelEventDispatcher = channelManager

    var channelUrl: String = obj.safeGet<String>("channel_url") ?: ""

    var createdAt: Long = 0

    private var sender_: Sender? = null

    var isOperatorMessage: Boolean = false

    init {
        // These calls run after every property initializer above, so parsed values are not
        // overwritten by the defaults. parseFromJson runs first and the remaining parsers follow
        // it in this order.
        parseFromJson(obj)
        (obj.safeGet<JsonArray>("reactions")?.mapNotNull { it.safeGet<JsonObject>() } ?: emptyList())
            .mapNotNull { Reaction.fromJson(it) }
            .forEach { synchronized(_entries) { _entries.add(it) } }
        updateFromJson(obj)
        parseMetaArrays(obj)
        parseMessageFields(obj)
        parseMessageEvents(obj)
        parseExtendedMessage(obj)
        parseMentionFields(obj)
        parseFeedback(obj)
    }

    /**
     * Delegates with an empty JsonObject, so init parses nothing useful. The fields below then set
     * the values from the channel and arguments.
     */
    constructor(
        context: CoreContext,
        channelManager: ChannelEventDispatcher,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender?,
        sendingStatus: MessageStatus2
    ) : this(context, channelManager, JsonObject()) {
        channelUrl = channel.url
        channelType = channel.channelType
        this.requestId = requestId
        this.createdAt = createdAt
        sender_ = sender
        // Taken from the caller's role in the channel when this message is built. Later role
        // changes don't update it.
        isOperatorMessage = channel.myRole == Role.OPERATOR
        updateSendingStatus(sendingStatus)
    }

    /**
     * Sub data built from the extended message, only when its sub type is "0".
     */
    val subData: SubData?
        get() = if (extendedMessage["sub_type"] == "0") {
            // Null when sub_data is absent or is not a JSON object.
            extendedMessage["sub_data"]?.toJsonObjectOrNull()?.let { SubData(it) }
        } else {
            null
        }

    /**
     * feedType only shows for FEED channels; every other channel type reports NONE.
     */
    val displayMode: FeedType get() = if (channelType == ChannelType.FEED) feedType else FeedType.NONE

    val version: Long get() = createParams?.parentMessageId ?: parentMessageId

    open val sender: Sender?
        get() {
            val currentSender = sender_ ?: return null
            // For group channels with useMemberInfo set, member info from the cached channel is
            // applied to the same sender instance. On a cache miss it is returned unchanged.
            if (isGroupChannelMessage() && context.options.useMemberInfo) {
                val channel = channelManager.channelCache.getChannelFromCache(channelUrl)
                if (channel != null) {
                    // Syncs the sender with the cached group channel.
                    runIfGroupChannel(channel) { groupChannel -> groupChannel.applyMemberInfo(currentSender) }
                }
            }
            return currentSender
        }

    abstract val messageContent: String
}
