package message

import androidx.fragment.app.TypeAdapter
import app.channel2.ChannelType
import app.channel2.ResponseHandler2
import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.error.OperationNotSupportedException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.chat.listeners.RawListCallback
import app.log.Logger
import app.channel.ChannelEventDispatcher
import app.chat.member.Sender
import app.chat.member.User
import app.chat.query.BaseMessageListParams
import app.chat.query.ThreadMessageListParams
import chat.request.MessageListRequest
import scheduled.ScheduledInfo
import app.util.wrap.Either
import util.ResponseHandler

abstract class BaseMessage internal constructor(
    channelUrl: String,
    messageId: Long,
    createdAt: Long
) {
    /**
     * Fallback used by [isReplyToChannel] when the create params don't say otherwise.
     */
    var isEdited: Boolean = false
        internal set
    internal var parentMessage: BaseMessage? = null
    internal var scheduledInfo: ScheduledInfo? = null
    internal var isSilent: Boolean = false
    internal var forceUpdateLastMessage: Boolean = false
    internal var autoResendRegistered = false
    internal var messageType: MessageType? = null
    internal var errorInfo: Feedback? = null

    // Raw thread info as received; read through [threadInfo] for a non-null value.
    internal var _threadInfo: ThreadInfo? = null

    val threadInfo: ThreadInfo
        get() {
            // Before initialization there is no context, so a fresh ThreadInfo is built from the
            // main facade's session holder. It is not cached, and each read builds a new one.
            if (!isInitialized) {
                return ThreadInfo(ChatFacade.getMain(true).sessionHolder)
            }

            // A missing raw value gives an empty ThreadInfo bound to this message's context and
            // never null. The new value is not stored in _threadInfo.
            return _threadInfo ?: ThreadInfo(context)
        }

    var isOperatorMessage: Boolean = false
        internal set
    internal var errorCode: Int = 0
    internal var updatedAt: Long = 0
    var parentMessageId: Long = 0
        internal set
    internal var requestId: String? = null
    var readReceiptCount: Int = 0
    internal var metaInfo: MessageMetaInfo? = null
    internal var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    internal val metaArrays = ArrayList<Any>()
    internal val _mentionedUsers = ArrayList<User>()

    /**
     * This is a read-only view of the backing list, not a copy, so later changes to
     * _mentionedUsers show through it.
     */
    val mentionedUserList: List<User>
        get() = _mentionedUsers

    internal val sortedMetaArrays = ArrayList<Any>()

    /**
     * Returns the text message that the client sent.
     *
     * @return Text message that the client sent.
     */
    open var message: String = ""

    internal val thumbnailList = ArrayList<Any>()
    var channelType: ChannelType = ChannelType.GROUP

    /**
     * Returns the structured data that the client sent.
     *
     * @return Structured data that the client sent.
     */
    var data: String = ""
        internal set

    /**
     * Returns the custom type of the message.
     *
     * @return Custom type of the message.
     */
    open var customType: String = ""
        internal set

    var mentionedMessageTemplate: String = ""
        internal set

    var mentionType: RecipientType = RecipientType.USERS
        internal set

    var sendingStatus: MessageStatus2 = MessageStatus2.NONE
        internal set

    var translations: Map<String, String> = emptyMap()
        internal set

    var extendedMessage: Map<String, String> = emptyMap()
        internal set

    var extendedMessagePayload: JsonObject = JsonObject()
        internal set

    var messageStatus: MessageStatus = MessageStatus.NONE
        internal set

    var reactions: List<Reaction> = emptyList()
        internal set

    var feedbackStatus: FeedbackStatus = FeedbackStatus.NOT_APPLICABLE
        internal set

    var mentionedUserIds: List<String>? = mutableListOf()
        internal set

    val extensions: LinkedHashMap<String, Any> = LinkedHashMap()

    internal var channelUrl: String = channelUrl
    var createdAt: Long = createdAt
        internal set
    var messageId: Long = messageId
        internal set
    lateinit var context: CoreContext
    lateinit var channelManager: ChannelEventDispatcher
    var sender: Sender? = null
        internal set
    var isGlobalBlockMessage: Boolean = false
        internal set

    /**
     * isResendable and canRetry read this property and not sendingStatus directly, so an override
     * changes their result.
     */
    open val sendStatus: MessageStatus2
        get() = this.sendingStatus

    fun sendMessage(
        timestamp: Long,
        params: ThreadMessageListParams,
        rawListCallback: RawListCallback?
    ) {
        // Without both lateinit properties the request cannot be sent, so the callback gets an
        // OperationNotSupportedException with a null result instead.
        if (!isInitialized) {
            ResponseHandler.fail(rawListCallback) {
                it.onResult(
                    null,
                    OperationNotSupportedException(
                        "lateinit properties are not initialized.(" + this + ")"
                    )
                )
            }
            return
        }

        // This changes the caller's params as well as the request, and it has to run before the
        // copy below so the copy also asks for thread info.
        params.filter = params.filter.copy(isIncludeThreadInfo = true)

        val isOpenChannel = channelType == ChannelType.OPEN
        // The given timestamp is the anchor that previousSize and nextSize count from.
        val createdAtFrom = Either.Right(timestamp)
        val previousSize = params.previousSize
        val nextSize = params.nextSize
        val messageTypeFilter = params.messageTypeFilter
        val customTypes = params.customTypes
        val senderIds = params.senderIds
        val isInclusive = params.isInclusive
        val isReverse = params.isReverse
        val filter = params.filter

        // Copy of the params so the request is not affected by later changes to them.
        val threadParams: BaseMessageListParams = ThreadMessageListParams()
        threadParams.previousSize = previousSize
        threadParams.nextSize = nextSize
        threadParams.messageTypeFilter = messageTypeFilter
        threadParams.customTypes = ArrayList(customTypes.toList())
        threadParams.senderIds = senderIds?.toList()?.toList()
        threadParams.isInclusive = isInclusive
        threadParams.isReverse = isReverse
        threadParams.filter = filter.copy()

        val request = MessageListRequest(isOpenChannel, channelUrl, messageId, createdAtFrom, threadParams)
        context.requestQueue.send(request, null, ResponseHandler2(this, 1, rawListCallback))
    }

    /**
     * A message can be sent again only if its create params are kept, and only when it was
     * canceled or failed with a code in ignoredErrorCodes. Any other failure code gives false.
     */
    open fun isResendable(): Boolean {
        val isCreateParamsNotNull = createParams != null
        val isCanceled = sendStatus == MessageStatus2.CANCELED
        val isIgnorable = sendStatus == MessageStatus2.FAILED && ignoredErrorCodes.contains(
            errorCode
        )

        return isCreateParamsNotNull && (isCanceled || isIgnorable)
    }

    /**
     * A null thread info counts as updatedAt 0, so a message with no thread info is never
     * retryable. Unsent messages with messageId 0 are never retryable either.
     */
    val isRetryable: Boolean
        get() = messageId > 0 && this.messageVersion == 0L && (_threadInfo?.updatedAt ?: 0) > 0

    /**
     * Every code in fatalErrorCodes is also in ignoredErrorCodes. So a FAILED message with a fatal
     * code and kept create params passes here once the context is ready.
     */
    open fun canRetry(): Boolean {
        return isResendable() && context.isReady && sendStatus == MessageStatus2.FAILED &&
                fatalErrorCodes.contains(errorCode)
    }

    /**
     * The current user's own message never counts as a mention. Outside that case, a CHANNEL
     * mention type counts for everyone, and only then are the mentioned users' ids compared.
     */
    fun isMentionedUser(): Boolean {
        if (!isInitialized) return false

        val currentUser: User? = context.currentUser

        return if (isSameSender(this, currentUser)) false
        else if (mentionType === RecipientType.CHANNEL) true
        else mentionedUsers.any { it.id == currentUser?.id }
    }

    fun isReplyToChannel(): Boolean {
        return createParams?.replyToChannel ?: isEdited
    }

    /**
     * Both context and channelManager must be set. Each false result also logs a warning, so
     * callers that check often will log often.
     */
    val isInitialized: Boolean
        get() {
            if (::context.isInitialized && ::channelManager.isInitialized) {
                return true
            }
            Logger.warning(
                "lateinit properties are not initialized. Probably trying to do something that's not supported.(" +
                        this + ")"
            )
            return false
        }

    companion object {
        @JvmField
        val jsonAdapter: TypeAdapter<BaseMessage> = object : TypeAdapter<BaseMessage>() {
            override fun toJson(instance: BaseMessage): JsonObject {
                return instance.toJson()
            }

            // A message is built only when channel_url reads as a string. If channel_url is
            // missing or unreadable, the result is null, whatever channel_type holds.
            override fun fromJson(json: JsonObject): BaseMessage? {
                val channelUrl: String? = if (json.has("channel_url")) {
                    try {
                        when (json["channel_url"]) {
                            is JsonPrimitive -> {
                                val element: JsonElement = json["channel_url"]
                                try {
                                    element.asString as String
                                } catch (e: Exception) {
                                    // An explicit JSON null is an expected absence, so it is not
                                    // logged.
                                    if (element !is JsonNull) {
                                        Logger.debug(
                                            "Json parse expected : " + String::class.java.simpleName +
                                                    ", actual: " + element
                                        )
                                    }
                                    null
                                }
                            }
                            is JsonObject -> json["channel_url"] as String
                            is JsonArray -> json["channel_url"] as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    }
                } else {
                    null
                }

                return channelUrl?.let { curChannelUrl: String ->
                    val channelTypeValue: String? = if (json.has("channel_type")) {
                        try {
                            when (json["channel_type"]) {
                                is JsonPrimitive -> {
                                    val element: JsonElement = json["channel_type"]
                                    try {
                                        element.asString as String
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.debug(
                                                "Json parse expected : " + String::class.java.simpleName +
                                                        ", actual: " + element
                                            )
                                        }
                                        null
                                    }
                                }
                                is JsonObject -> json["channel_type"] as String
                                is JsonArray -> json["channel_type"] as String
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.error(e)
                            null
                        }
                    } else {
                        null
                    }
                    val channelType = ChannelType.fromValue(channelTypeValue)
                    MessageFactory.createMessage2(
                        ChatFacade.getMain(false).sessionHolder,
                        ChatFacade.getMain(false).localCacheManager,
                        json,
                        curChannelUrl,
                        channelType
                    )
                }
            }
        }

        /**
         * These failure codes still allow a resend through isResendable.
         */
        @JvmField
        val ignoredErrorCodes: Set<Int> = setOf(
            800101,
            800120,
            800180,
            800200,
            800210,
            800400,
        )

        /**
         * This is a subset of ignoredErrorCodes, and canRetry depends on that.
         */
        @JvmField
        val fatalErrorCodes: Set<Int> = setOf(
            800101,
            800200,
            800210,
        )
    }
}
