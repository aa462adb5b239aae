package message

import app.callbacks3.ChatFacade
import app.callbacks2.getOrNull
import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.channel2.OperatorMode
import app.channel2.dispatchByType
import app.chat.member.Sender
import app.chat.member.User
import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sendbird.android.params.BaseMessageCreateParams
import scheduled.ScheduledInfo

/**
 * Refreshes each user from its channel membership; users not in the channel are left unchanged.
 */
class MessageUpdater(val users: List<User>): (GroupChannel) -> Any? {
  override fun invoke(groupChannel: GroupChannel): Any {
    users.forEach { user ->
      val member = groupChannel.getMember(user.userId) ?: return@forEach
      user.applyMember(member)
    }
    return users
  }
}

class SingleMessageUpdater(val sender: Sender): (GroupChannel) -> Any? {
  override fun invoke(groupChannel: GroupChannel): Boolean? {
    // Null when the sender is not a member of the channel.
    val member = groupChannel.getMember(sender.userId) ?: return null
    return sender.applyMember(member)
  }
}

/**
 * A message of a channel: who sent it and when, its text, data and custom type, its thread and
 * parent, mentions, reactions, meta arrays and extended payload, and how far its sending got.
 * Built from the chat server's JSON, or locally as a pending message that is about to be sent.
 */
abstract class BaseMessage(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    obj: JsonObject
) {
    var context: CoreContext = context
        internal set
    var channelManager: ChannelEventDispatcher = channelManager
        internal set

    var channelUrl: String = obj.getOrNull<String>("channel_url") ?: ""
    var channelType: ChannelType = ChannelType.GROUP
    var messageId: Long = 0
    var requestId: String = ""
    open var message: String = ""
    var data: String = ""
    var customType: String = ""
    var createdAt: Long = 0
    var updatedAt: Long = 0

    var parentMessageId: Long = 0
    var parentMessage: BaseMessage? = null
        internal set
    var isReplyToChannel: Boolean = false
    var threadInfo: ThreadInfo? = null

    var sendingStatus: MessageStatus2 = MessageStatus2.NONE
    var errorCode: Int = 0
    var isOperatorMessage: Boolean = false
    var isGlobalBlock: Boolean = false
    var isSilent: Boolean = false
    var forceUpdateLastMessage: Boolean = false
    var autoResendRegistered: Boolean = false
    var messageSurvivalSeconds: Int = -1

    var mentionType: RecipientType = RecipientType.USERS
    var mentionedMessageTemplate: String = ""
    val mentionedUsers: MutableList<User> = ArrayList()
    internal val mentionedUserIdList: MutableList<String> = ArrayList()

    val metaArrays: MutableList<MessageMetaArray> = ArrayList()
    val reactions: MutableList<Reaction> = ArrayList()

    var extendedMessage: Map<String, String?> = emptyMap()
    var extendedMessagePayload: JsonObject = JsonObject()
    var customFields: Map<String, String> = emptyMap()
    var suggestedReplies: List<String> = emptyList()
    var attachedFiles: List<Form> = emptyList()

    var ogMetaData: OgMetaData? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    var scheduledInfo: ScheduledInfo? = null
    internal var messageEvents: MessageEventFlags? = null
    var feedbackStatus: FeedbackStatus = FeedbackStatus.NOT_APPLICABLE
        private set
    var feedback: Feedback? = null
        private set

    /** Status of a notification message: sent or read. */
    var messageStatus: MessageStatus = MessageStatus.NONE

    /** Values other SDK parts hang on the message; kept when the message is copied. */
    val extensions: LinkedHashMap<String, Any> = LinkedHashMap()

    private var _sender: Sender? = null

    /** The params this message was created with; only a message sent from this device has them. */
    open val createParams: BaseMessageCreateParams? get() = null

    init {
        parseJson(obj)
        parseThreadAndParent(obj)
        parseMentions(obj)
        parseMetaArrays(obj)
        parseReactions(obj)
        parseMessageEvents(obj)
        parseExtendedMessage(obj)
        parseMessageStatus(obj)
        parseFeedback(obj)
    }

    /**
     * A message made on this device and about to be sent: it takes the channel, the request id,
     * the time and the current user as sender.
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
        _sender = sender
        // Taken from the sender's role in the channel when this message is built.
        isOperatorMessage = channel.collectionType == OperatorMode.OPERATOR
        this.sendingStatus = sendingStatus
    }

    /**
     * The sender; for a group channel message it takes the member's current profile when the
     * channel is cached.
     */
    open val sender: Sender?
        get() {
            val current = _sender ?: return null
            if (channelType == ChannelType.GROUP) {
                channelManager.channelCache.getChannelByUrl(channelUrl)?.dispatchByType { it.applyMemberInfo(current) }
            }
            return current
        }

    /** Ids of the mentioned users: from the create params for a local message, else from the mentions. */
    val mentionedUserIds: List<String>
        get() = createParams?.mentionedUserIds?.toList()
            ?: if (sendingStatus.isFromServer) mentionedUsers.map { it.userId }.filter { it.isNotEmpty() }
            else mentionedUserIdList.toList()

    private fun parseJson(obj: JsonObject) {
        channelType = ChannelType.fromValue(obj.getOrNull<String>("channel_type"))
        requestId = obj.getOrNull<String>("request_id") ?: obj.getOrNull<String>("req_id") ?: ""
        messageId = obj.getOrNull<Long>("message_id") ?: obj.getOrNull<Long>("msg_id") ?: 0L
        message = obj.getOrNull<String>("message") ?: ""
        updatedAt = obj.getOrNull<Long>("updated_at") ?: 0L
        customType = obj.getOrNull<String>("custom_type") ?: ""
        messageSurvivalSeconds = obj.getOrNull<Int>("message_survival_seconds") ?: -1
        ogMetaData = obj.getOrNull<JsonObject>("og_tag")?.let { OgMetaData(it) }
        isOperatorMessage = obj.getOrNull<Boolean>("is_op_msg") ?: false
        isGlobalBlock = obj.getOrNull<Boolean>("is_global_block") ?: false
        errorCode = obj.getOrNull<Int>("error_code") ?: 0
        // "ts" wins over "created_at".
        createdAt = obj.getOrNull<Long>("ts") ?: obj.getOrNull<Long>("created_at") ?: 0L

        // Later keys win: "file.data" beats "custom", which beats "data".
        obj.getOrNull<String>("data")?.let { data = it }
        obj.getOrNull<String>("custom")?.let { data = it }
        obj.getOrNull<JsonObject>("file")?.let { file -> file.getOrNull<String>("data")?.let { data = it } }

        val user = obj.getOrNull<JsonObject>("user")
        // A user object without an id leaves the sender as it was.
        if (user != null && (user.has("user_id") || user.has("guest_id"))) {
            _sender = Sender(context, user)
        }

        scheduledInfo = if (ScheduledInfo.ScheduledInfoParser.hasScheduledMessageId(obj)) ScheduledInfo.ScheduledInfoParser.parse(obj, obj.getOrNull<String>("type")) else null

        // Without a stored state, a message that has an id was sent.
        var state = MessageStatus2.fromValue(obj.getOrNull<String>("request_state"))
        if (state == MessageStatus2.NONE && messageId > 0L) state = MessageStatus2.SUCCEEDED
        sendingStatus = state

        obj.getOrNull<JsonObject>("apple_critical_alert_options")?.let {
            appleCriticalAlertOptions = AppleCriticalAlertOptions.fromJson(it)
        }
        autoResendRegistered = obj.getOrNull<Boolean>("auto_resend_registered") ?: false
        isSilent = obj.getOrNull<Boolean>("silent") ?: false
        forceUpdateLastMessage = obj.getOrNull<Boolean>("force_update_last_message") ?: false
    }

    /** Reads the thread info, and the parent message with its id, when the JSON holds them. */
    private fun parseThreadAndParent(json: JsonObject) {
        parentMessageId = json.getOrNull<Long>("parent_message_id") ?: 0L
        // Missing thread info clears an earlier value; missing parent info leaves the parent.
        threadInfo = json.getOrNull<JsonObject>("thread_info")?.let { ThreadInfo(context, it) }
        isReplyToChannel = json.getOrNull<Boolean>("is_reply_to_channel") ?: false
        val parentInfo = json.getOrNull<JsonObject>("parent_message_info") ?: return
        // The parent info carries no id of its own; it is the one this message points to.
        if (!parentInfo.has("message_id") && !parentInfo.has("msg_id") && parentMessageId > 0) {
            parentInfo.addProperty("message_id", parentMessageId)
        }
        parentInfo.addProperty("channel_url", channelUrl)
        parentInfo.addProperty("channel_type", channelType.value)
        val type = parentInfo.getOrNull<String>("type") ?: "UNKNOWN_PARENT_MESSAGE_TYPE"
        parentMessage = MessageFactory.createMessageByType(context, channelManager, type, parentInfo)
    }

    /** Reads the mention type and template and the mentioned users. */
    private fun parseMentions(r: JsonObject) {
        mentionType = RecipientType.fromValue(r.getOrNull<String>("mention_type") ?: "")
        mentionedMessageTemplate = r.getOrNull<String>("mentioned_message_template") ?: ""
        mentionedUserIdList.clear()
        r.getOrNull<JsonArray>("mentioned_user_ids")?.forEach { e ->
            if (e.isJsonPrimitive) mentionedUserIdList.add(e.asString)
        }
        mentionedUsers.clear()
        r.getOrNull<JsonArray>("mentioned_users")?.forEach { e ->
            if (e.isJsonObject) mentionedUsers.add(User(context, e.asJsonObject))
        }
    }

    private fun parseMetaArrays(r: JsonObject) {
        val array = r.getOrNull<JsonArray>("sorted_metaarray") ?: r.getOrNull<JsonArray>("metaarray") ?: return
        metaArrays.clear()
        array.forEach { e ->
            val item = e.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
            val key = item.getOrNull<String>(MessageMetaArray.Prop.KEY) ?: return@forEach
            val values = item.getOrNull<JsonArray>(MessageMetaArray.Prop.VALUE)
                ?.mapNotNull { v -> v.takeIf { it.isJsonPrimitive }?.asString } ?: emptyList()
            metaArrays.add(MessageMetaArray(key, values))
        }
    }

    private fun parseReactions(r: JsonObject) {
        val array = r.getOrNull<JsonArray>("reactions") ?: return
        synchronized(reactions) {
            reactions.clear()
            array.forEach { e -> e.takeIf { it.isJsonObject }?.let { Reaction.fromJson(it.asJsonObject) }?.let { reactions.add(it) } }
        }
    }

    /**
     * Reads the optional "message_events"; a missing, null or unreadable value clears any flags
     * set before.
     */
    private fun parseMessageEvents(r: JsonObject) {
        messageEvents = r.getOrNull<JsonObject>("message_events")?.let { MessageEventFlags(it) }
    }

    /**
     * Reads the extended message, its payload, the custom fields, the forms and the suggested
     * replies.
     */
    private fun parseExtendedMessage(jsonOb: JsonObject) {
        val extended = jsonOb.getOrNull<JsonObject>("extended_message") ?: JsonObject()
        // Values with no single string form map to null rather than being dropped.
        extendedMessage = extended.entrySet().associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else null) }

        extendedMessagePayload = jsonOb.getOrNull<JsonObject>("extended_message_payload") ?: JsonObject()
        // Primitives keep their string value, JSON null becomes "", objects and arrays their JSON text.
        customFields = extendedMessagePayload.entrySet().associate { (k, v) ->
            k to when (v) {
                is JsonPrimitive -> v.asString
                is JsonNull -> ""
                else -> v.toString()
            }
        }
        loadForms()

        customFields["suggested_replies"]?.let { text ->
            val items = try {
                JsonParser.parseString(text).asJsonArray
            } catch (e: Exception) {
                null
            } ?: return@let
            suggestedReplies = items.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }
        }
    }

    /** Leaves the forms untouched when "forms" is missing or is not a JSON array. */
    fun loadForms() {
        val jsonStr = customFields["forms"] ?: return
        val jsonArray = try {
            JsonParser.parseString(jsonStr).asJsonArray
        } catch (_: Exception) {
            null
        } ?: return
        attachedFiles = jsonArray.filterIsInstance<JsonObject>().mapNotNull { Form.Parser.fromJson(messageId, it) }
    }

    /** Reads "message_status"; an unknown value counts as SENT. */
    private fun parseMessageStatus(jsonObject: JsonObject) {
        val value = jsonObject.getOrNull<String>("message_status") ?: "NONE"
        messageStatus = MessageStatus.values().firstOrNull { it.value == value } ?: MessageStatus.SENT
    }

    /**
     * Maps "feedback" to a status: absent gives NOT_APPLICABLE, an empty object NO_FEEDBACK,
     * anything else SUBMITTED with the parsed feedback.
     */
    private fun parseFeedback(r: JsonObject) {
        val json = r.getOrNull<JsonObject>("feedback")
        when {
            json == null -> setFeedback(FeedbackStatus.NOT_APPLICABLE, null)
            json.keySet().isEmpty() -> setFeedback(FeedbackStatus.NO_FEEDBACK, null)
            else -> setFeedback(FeedbackStatus.SUBMITTED, Feedback.Parser.fromJson(json))
        }
    }

    fun setFeedback(feedbackStatus: FeedbackStatus, feedback: Feedback?) {
        // SUBMITTED with no feedback is kept as NO_FEEDBACK.
        if (feedbackStatus == FeedbackStatus.SUBMITTED && feedback != null) {
            this.feedbackStatus = FeedbackStatus.SUBMITTED
            this.feedback = feedback
        } else {
            this.feedbackStatus = if (feedbackStatus == FeedbackStatus.NOT_APPLICABLE) FeedbackStatus.NOT_APPLICABLE else FeedbackStatus.NO_FEEDBACK
            this.feedback = null
        }
    }

    fun updateSenderRole(role: OperatorMode) {
        _sender = Sender.create(context.socket, role)
        sender?.let { isOperatorMessage = it.role == OperatorMode.OPERATOR }
    }

    fun applyReaction(reactionEvent: ReactionEvent): Boolean {
        if (messageId != reactionEvent.messageId) return false
        val reaction = synchronized(reactions) { reactions.find { it.key == reactionEvent.key } }
        if (reaction != null) {
            if (reaction.updatedAt < reactionEvent.updatedAt) reaction.updatedAt = reactionEvent.updatedAt
            // An event as old as the last one applied for that user is applied again.
            if ((reaction.userUpdatedAtMap[reactionEvent.userId] ?: 0L) <= reactionEvent.updatedAt) {
                reaction.userUpdatedAtMap[reactionEvent.userId] = reactionEvent.updatedAt
                synchronized(reaction.userIds) {
                    reaction.userIds.remove(reactionEvent.userId)
                    if (reactionEvent.action == EventAction.ADD) reaction.userIds.add(reactionEvent.userId)
                }
                // A reaction is dropped once a DELETE leaves it with no users.
                if (reactionEvent.action == EventAction.DELETE && reaction.userIds.isEmpty()) {
                    synchronized(reactions) { reactions.remove(reaction) }
                }
                return true
            }
            return false
        }
        // Only an ADD creates a reaction.
        if (reactionEvent.action == EventAction.ADD) {
            synchronized(reactions) { reactions.add(Reaction(reactionEvent)) }
            return true
        }
        return false
    }

    fun applyParentMessage(parentMessage: BaseMessage): Boolean {
        if (parentMessageId != parentMessage.messageId) {
            Logger.logWarn("parent is not applied : parentMessageId doesn't match")
            return false
        }
        val current = this.parentMessage
        // Only a strictly older parent is rejected.
        if (current != null && current.updatedAt > parentMessage.updatedAt) {
            Logger.logWarn("parent is not applied : parentMessage is older than current parent message")
            return false
        }
        this.parentMessage = parentMessage
        return true
    }

    fun applyThreadInfoUpdate(event: ThreadInfoUpdateEvent): Boolean {
        if (event.messageId != messageId) return false
        val info = event.threadInfo ?: return true
        val current = threadInfo
        if (current == null) {
            threadInfo = info
            return true
        }
        return current.merge(info)
    }

    /** Drops the parts of the message that the given filter leaves out. */
    fun applyPayloadFilter(includeMetaArray: Boolean, includeReactions: Boolean, includeThreadInfo: Boolean, includeParentMessageInfo: Boolean) {
        if (!includeMetaArray) metaArrays.clear()
        if (!includeReactions) synchronized(reactions) { reactions.clear() }
        if (!includeThreadInfo) threadInfo = null
        if (!includeParentMessageInfo) parentMessage = null
    }

    /** The meta arrays of the given keys, in the order of the keys. */
    fun getMetaArrays(keys: List<String>): List<MessageMetaArray> = keys.mapNotNull { key -> metaArrays.firstOrNull { it.key == key } }

    /** A message can be sent again when it kept its params and was canceled or failed on a passing error. */
    open fun isResendable(): Boolean =
        createParams != null && (sendingStatus == MessageStatus2.CANCELED ||
            (sendingStatus == MessageStatus2.FAILED && ERROR_CODES.contains(errorCode)))

    /** A failed message whose error is one the SDK resends by itself once connected. */
    open fun canRetry(): Boolean =
        isResendable() && context.isReady && sendingStatus == MessageStatus2.FAILED && FATAL_ERROR_CODES.contains(errorCode)

    /** Whether the current user is mentioned: a channel mention counts, the user's own message does not. */
    fun isMentionedUser(): Boolean {
        val currentUser = context.socket ?: return false
        return when {
            isSameSender(this, currentUser) -> false
            mentionType == RecipientType.CHANNEL -> true
            else -> mentionedUsers.any { it.userId == currentUser.userId }
        }
    }

    open fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("channel_url", channelUrl)
        json.addProperty("channel_type", channelType.value)
        json.addProperty("req_id", requestId)
        json.addProperty("message_id", messageId)
        json.addProperty("parent_message_id", parentMessageId)
        json.addProperty("created_at", createdAt)
        json.addProperty("updated_at", updatedAt)
        json.addProperty("message", message)
        json.addProperty("data", data)
        json.addProperty("custom_type", customType)
        json.addProperty("mention_type", mentionType.value)
        json.addProperty("mentioned_message_template", mentionedMessageTemplate)
        json.addProperty("message_survival_seconds", messageSurvivalSeconds)
        json.addProperty("is_global_block", isGlobalBlock)
        json.addProperty("error_code", errorCode)
        threadInfo?.let { json.add("thread_info", it.toJson()) }
        json.addProperty("is_op_msg", isOperatorMessage)
        json.addProperty("request_state", sendingStatus.value)
        json.addProperty("is_reply_to_channel", isReplyToChannel)
        _sender?.let { json.add("user", it.toJson()) }
        json.add("mentioned_user_ids", JsonArray().also { a -> mentionedUserIdList.forEach { a.add(it) } })
        json.add("mentioned_users", JsonArray().also { a -> mentionedUsers.forEach { a.add(it.toJson()) } })
        json.add("reactions", JsonArray().also { a -> synchronized(reactions) { reactions.forEach { a.add(it.toJson()) } } })
        json.add("sorted_metaarray", JsonArray().also { a -> metaArrays.forEach { a.add(it.toJson()) } })
        ogMetaData?.let { json.add("og_tag", it.toBundle()) }
        appleCriticalAlertOptions?.let { json.add("apple_critical_alert_options", it.toJson()) }
        parentMessage?.let { json.add("parent_message_info", it.toJson()) }
        json.addProperty("auto_resend_registered", autoResendRegistered)
        json.addProperty("silent", isSilent)
        json.addProperty("force_update_last_message", forceUpdateLastMessage)
        messageEvents?.let { events ->
            json.add("message_events", JsonObject().apply {
                addProperty("send_push_notification", events.sendPushNotification)
                addProperty("update_unread_count", events.updateUnreadCount)
                addProperty("update_last_message", events.updateLastMessage)
            })
        }
        json.add("extended_message", JsonObject().also { o -> extendedMessage.forEach { (k, v) -> o.addProperty(k, v) } })
        json.add("extended_message_payload", extendedMessagePayload)
        json.addProperty("message_status", messageStatus.value)
        // NOT_APPLICABLE leaves the key out, NO_FEEDBACK writes an empty object.
        when (feedbackStatus) {
            FeedbackStatus.NOT_APPLICABLE -> Unit
            FeedbackStatus.NO_FEEDBACK -> json.add("feedback", JsonObject())
            FeedbackStatus.SUBMITTED -> feedback?.let { f ->
                json.add("feedback", JsonObject().apply {
                    addProperty("id", f.id)
                    addProperty("rating", f.rating.label())
                    f.comment?.let { addProperty("comment", it) }
                })
            }
        }
        return json
    }

    fun summarizedToString(): String = "[$messageId/$requestId/${sendingStatus.value}/$createdAt]"

    fun toShortString(): String =
        "BaseMessage(reqId='$requestId', messageId=$messageId, message=$message, sendingStatus=$sendingStatus, createdAt=$createdAt)"

    final override fun hashCode(): Int = listOf(messageId, channelUrl, createdAt).hashCode()

    /**
     * Messages with the same id, channel and time are the same; two that have no id yet must
     * also be of the same class.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is BaseMessage) return false
        if (messageId != other.messageId || channelUrl != other.channelUrl || createdAt != other.createdAt) return false
        return messageId != 0L || other.javaClass == javaClass
    }

    override fun toString(): String = "BaseMessage{reqId='$requestId', message='$message', messageId=$messageId, " +
        "parentMessageId=$parentMessageId, channelUrl='$channelUrl', channelType=$channelType, data='$data', " +
        "customType='$customType', createdAt=$createdAt, updatedAt=$updatedAt, sendingStatus=$sendingStatus, " +
        "errorCode=$errorCode, sender=$_sender}"

    /** Turns messages into bytes for the local cache and back. */
    class Serializer {
        fun serialize(message: BaseMessage): ByteArray = message.toJson().toString().toByteArray()

        fun deserialize(data: ByteArray?): BaseMessage? {
            data ?: return null
            val json = JsonParser.parseString(String(data)).asJsonObject
            val main = ChatFacade.getMain(true)
            return MessageFactory.createMessage2(main.sessionHolder, main.localCacheManager, json,
                json.getOrNull<String>("channel_url") ?: "", ChannelType.fromValue(json.getOrNull<String>("channel_type")))
        }
    }

    companion object {
        @JvmField
        val serializer = Serializer()

        /** A failed message with one of these codes may be sent again. */
        @JvmField
        val ERROR_CODES: Set<Int> = setOf(800101, 800120, 800180, 800200, 800210, 800400)

        /** The codes of ERROR_CODES that the SDK resends by itself. */
        @JvmField
        val FATAL_ERROR_CODES: Set<Int> = setOf(800101, 800200, 800210)

        @JvmStatic
        fun isSameSender(message: BaseMessage?, user: User?): Boolean {
            val userId = user?.userId ?: return false
            return userId.isNotEmpty() && message != null && userId == message.sender?.userId
        }

        @JvmStatic
        fun fromBytes(data: ByteArray?): BaseMessage? = serializer.deserialize(data)

        /** A copy of the message, built again from its JSON; its extensions are kept. */
        @JvmStatic
        fun clone(message: BaseMessage): BaseMessage? =
            MessageFactory.createMessage2(message.context, message.channelManager, message.toJson(), message.channelUrl, message.channelType)
                ?.apply { extensions.putAll(message.extensions) }
    }
}
