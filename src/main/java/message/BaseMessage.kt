/*
 * Models a chat message that is built from a server or cache JSON object and then kept up to date
 * by later events. The primary constructor stores the context and dispatcher, then runs a fixed
 * chain of parsers over the same JSON, each filling its own fields; the secondary constructor
 * feeds that chain an empty object and then sets the fields of a locally created message. Many
 * getters read the create params first, then the scheduled params, and only then the parsed field,
 * so their setters only change the fallback. applyReaction, applyParentMessage and
 * applyThreadInfoUpdate merge incoming events, and toJson writes keys that the parsers read back,
 * which clone and the companion adapter use to rebuild messages through MessageFactory. Two small
 * function classes copy group-channel member data onto users, and private extensions at the end
 * read typed values from Gson objects and write them back.
 */
package message

import app.callbacks2.GsonHolder
import app.callbacks2.JsonHelper
import app.callbacks2.TypeAdapter
import app.callbacks2.asOrNull
import app.callbacks3.ChatFacade
import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.channel2.OperatorMode
import app.channel2.ResponseHandler2
import app.channel2.dispatchByType
import app.chat.listeners.RawListCallback
import app.chat.member.Sender
import app.chat.member.User
import app.chat.query.BaseMessageListParams
import app.chat.query.ThreadMessageListParams
import app.chat2.CoreContext
import app.error.OperationNotSupportedException
import app.log.Logger
import app.message.send.MessageType
import app.util.Either
import chat.request.MessageListRequest
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import filter.MessagePayloadFilter
import java.math.BigDecimal
import java.math.BigInteger
import scheduled.ScheduledInfo
import scheduled.toMessageStatus
import app.dispatch.ResultDispatcher

/**
 * Copies member data from the group channel onto each user that is a member, skipping users the
 * channel doesn't know, and returns the same list it was given.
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

/**
 * Applies the channel's member data to the sender; returns null when the sender isn't a member,
 * otherwise whatever applyMember returns.
 */
class SingleMessageUpdater(val sender: Sender): (GroupChannel) -> Any? {
  override fun invoke(groupChannel: GroupChannel): Boolean? {
    val member = groupChannel.getMember(sender.userId) ?: return null
    return sender.applyMember(member)
  }
}

/**
 * Base class of messages.
 */
abstract class BaseMessage(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    obj: JsonObject
) {
    /**
     * Fallback used by [isReplyToChannel] when the create params don't say otherwise.
     */
    var isEdited: Boolean = false
        internal set
    /**
     * Filled by update from parent_message_info, replaced by applyParentMessage only with a parent
     * that isn't older, and cleared by applyPayloadFilter when the filter excludes parent info.
     */
    internal var parentMessage: BaseMessage? = null
    /**
     * Set by parseJson only when the JSON carries a scheduled message id; its params take part in
     * several getters, and its status feeds the sending state parseJson derives for a message
     * without an id.
     */
    internal var scheduledInfo: ScheduledInfo? = null
    internal var forceUpdateLastMessage: Boolean = false
    internal var autoResendRegistered = false
    internal var messageType: MessageType? = null
    /**
     * Feedback object paired with feedbackStatus; setFeedback keeps it null unless the status is
     * SUBMITTED.
     */
    internal var errorInfo: Feedback? = null

    // Raw thread info as received; read through [threadInfo] for a non-null value.
    internal var _threadInfo: ThreadInfo? = null

    /**
     * Never null: an uninitialized message gets a ThreadInfo from the main session holder, and an
     * initialized one without received thread data gets a new one built from its context, which is
     * not stored back.
     */
    val threadInfo: ThreadInfo
        get() {
            if (!isInitialized) {
                return ThreadInfo(ChatFacade.getMain(true).sessionHolder)
            }

            return _threadInfo ?: ThreadInfo(context)
        }

    var isOperatorMessage: Boolean = false
        internal set
    /**
     * Server error code; isResendable and canRetry look it up in the companion's code sets.
     */
    internal var errorCode: Int = 0
    internal var updatedAt: Long = 0
    /**
     * Loaded by update from parent_message_id, defaulting to 0; applyParentMessage accepts only a
     * parent whose id equals it.
     */
    var parentMessageId: Long = 0
        internal set
    internal var requestId: String? = null
    var readReceiptCount: Int = 0
    internal var metaInfo: MessageMetaArray? = null
    /**
     * Filled by parseJsonInternal from mentioned_users; mentionedUsers and mentionedUserList
     * return this same list rather than a copy.
     */
    internal val _mentionedUsers = ArrayList<User>()

    val mentionedUserList: List<User>
        get() = _mentionedUsers

    internal val sortedMetaArrays = ArrayList<Any>()

    /**
     * Returns the text message that the client sent.
     *
     * @return Text message that the client sent.
     */
    open var message: String = ""
        get() = (createParams as? UserMessageCreateParams)?.message
            ?: (extraInfo?.scheduledMessageParams as? ScheduledUserMessageCreateParams)?.message
            ?: field

    internal val thumbnailList = ArrayList<Any>()
    /**
     * Set by parseJson from channel_type; for FEED channels it switches notificationMessageStatus
     * over to feedType.
     */
    var channelType: ChannelType = ChannelType.GROUP

    /**
     * Returns the structured data that the client sent.
     *
     * @return Structured data that the client sent.
     */
    var data: String = ""
        get() = createParams?.data ?: extraInfo?.scheduledMessageParams?.data ?: field
        /**
         * The setter stores only the fallback: while create params or scheduled params carry data,
         * reads keep returning theirs. The same holds for message, customType and mentionType.
         */
        internal set

    /**
     * Returns the custom type of the message.
     *
     * @return Custom type of the message.
     */
    open var customType: String = ""
        get() = createParams?.customType ?: extraInfo?.scheduledMessageParams?.customType ?: field
        internal set

    var mentionType: RecipientType = RecipientType.USERS
        get() = createParams?.mentionType ?: extraInfo?.scheduledMessageParams?.mentionType ?: field
        internal set

    /**
     * Set by parseJson, which derives it when no request_state is stored, and by the secondary
     * constructor; isEditable, isDeletable and the resend checks read it through sendStatus.
     */
    var sendingStatus: SendingStatus = SendingStatus.NONE
        internal set

    var translations: Map<String, String> = emptyMap()
        internal set

    /**
     * Set by parseExtendedMessage to the extended_message_payload object or to an empty object;
     * customFields is derived from it.
     */
    var extendedMessagePayload: JsonObject = JsonObject()
        internal set

    /**
     * parseFeedback sets it through setFeedback, which keeps it consistent with errorInfo.
     */
    var feedbackStatus: FeedbackStatus = FeedbackStatus.NOT_APPLICABLE
        internal set

    /**
     * clone copies these entries into the new message.
     */
    val extensions: LinkedHashMap<String, Any> = LinkedHashMap()

    /**
     * Assigned in the init blocks before any parsing runs; reading either one earlier throws
     * UninitializedPropertyAccessException, which isInitialized checks for.
     */
    lateinit var context: CoreContext
    lateinit var channelManager: ChannelEventDispatcher

    /**
     * Subclasses may override this, and the edit, delete and resend checks read it instead of
     * sendingStatus.
     */
    open val sendStatus: SendingStatus
        get() = this.sendingStatus

    /**
     * Requests the thread messages of this message around timestamp, using a copy of params, and
     * hands the results to rawListCallback through ResponseHandler2.
     */
    fun sendMessage(
        timestamp: Long,
        params: ThreadMessageListParams,
        rawListCallback: RawListCallback?
    ) {
        // An uninitialized message hands rawListCallback to ResultDispatcher with a block that
        // reports null results and OperationNotSupportedException, and no request is sent.
        if (!isInitialized) {
            ResultDispatcher.fail(rawListCallback) {
                it.onListResult(
                    null,
                    OperationNotSupportedException(
                        "lateinit properties are not initialized.(" + this + ")"
                    )
                )
            }
            return
        }

        // This also changes the caller's params, and it runs before the filter is read below, so
        // the copied request always includes thread info.
        params.messagePayloadFilter = params.messagePayloadFilter.copy(includeThreadInfo = true)

        val isOpenChannel = channelType == ChannelType.OPEN
        val createdAtFrom = Either.Right(timestamp)
        val previousSize = params.previousResultSize
        val nextSize = params.nextResultSize
        val messageTypeFilter = params.messageType
        val customTypes = params.customTypes
        val senderIds = params.senderUserIds
        val isInclusive = params.isInclusive
        val isReverse = params.isReverse
        val filter = params.messagePayloadFilter

        // Copy of the params so the request is not affected by later changes to them.
        val threadParams: BaseMessageListParams = ThreadMessageListParams()
        threadParams.previousResultSize = previousSize
        threadParams.nextResultSize = nextSize
        threadParams.messageType = messageTypeFilter
        threadParams.customTypeList = ArrayList(customTypes.orEmpty())
        threadParams.senderUserIds = senderIds?.toList()?.toList()
        threadParams.isInclusive = isInclusive
        threadParams.isReverse = isReverse
        threadParams.messagePayloadFilter = filter.copy()

        val request = MessageListRequest(isOpenChannel, channelUrl, messageId, createdAtFrom, threadParams)
        // The elvis return runs while the arguments are being evaluated, so with a null callback
        // sendAsync is never called and no request goes out.
        context.requestQueue.sendAsync(request, null, ResponseHandler2(this, 1, rawListCallback ?: return))
    }

    /** Only a message the server has is edited or deleted. */
    open fun isEditable(): Boolean = sendStatus == SendingStatus.SUCCEEDED

    open fun isDeletable(): Boolean = sendStatus == SendingStatus.SUCCEEDED

    /**
     * Needs create params to rebuild the message, plus either a canceled send or a failed one
     * whose error code is in ignoredErrorCodes; for example FAILED with 800120 qualifies, while
     * FAILED with a code outside the set does not.
     */
    open fun isResendable(): Boolean {
        val isCreateParamsNotNull = createParams != null
        val isCanceled = sendStatus == SendingStatus.CANCELED
        val isIgnorable = sendStatus == SendingStatus.FAILED && ignoredErrorCodes.contains(
            errorCode
        )

        return isCreateParamsNotNull && (isCanceled || isIgnorable)
    }

    /**
     * True only for a message with a positive server id, a messageVersion of 0 and stored thread
     * info whose updatedAt is positive.
     */
    val isRetryable: Boolean
        get() = messageId > 0 && this.messageVersion == 0L && (_threadInfo?.updatedAt ?: 0) > 0

    /**
     * Narrower than isResendable: the send must have FAILED, the context must be ready, and the
     * code must also be in fatalErrorCodes, so 800120 is resendable while canRetry stays false.
     */
    open fun canRetry(): Boolean {
        return isResendable() && context.isReady && sendStatus == SendingStatus.FAILED &&
                fatalErrorCodes.contains(errorCode)
    }

    /**
     * False when the message is uninitialized or the current user sent it; otherwise a CHANNEL
     * mention counts for the current user, and any other mention type needs the current user's id
     * among mentionedUsers.
     */
    fun isMentionedUser(): Boolean {
        if (!isInitialized) return false

        val currentUser: User? = context.socket

        return if (isSameSender(this, currentUser)) false
        else if (mentionType === RecipientType.CHANNEL) true
        else mentionedUsers.any { it.id == currentUser?.id }
    }

    val isReplyToChannel: Boolean get() {
        return createParams?.replyToChannel ?: isEdited
    }

    /**
     * Each false result also logs a warning naming the message, so repeated checks on a partly
     * built message show up in the log.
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


    /**
     * Built by parseExtendedMessage from extended_message; a value that can't be read as a string
     * is stored as null.
     */
    var extendedMessage: Map<String, String?>? = null

    /**
     * Filled from the suggested_replies entry of customFields; left unchanged when that entry is
     * absent or isn't a JSON array.
     */
    var suggestedReplies: List<String> = emptyList()

    /**
     * Both objects fall back to empty objects, so after this runs extendedMessage and
     * extendedMessagePayload are never null. It must run after parseJson, because loadForms,
     * called from here, reads messageId.
     */
    fun parseExtendedMessage(jsonOb: JsonObject?) {
        val extendedMessage = (if (jsonOb != null && jsonOb.has("extended_message")) {
            try {
                when (jsonOb.get("extended_message")) {
                    is JsonPrimitive -> {
                        val value: JsonElement = jsonOb.get("extended_message")
                        // A primitive can never be read as an object, so this path logs and falls
                        // back to an empty object.
                        try {
                            value.asJsonObject
                        } catch (e: Exception) {
                            if (value !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $value")
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> jsonOb.get("extended_message") as JsonObject
                    else -> null
                }
            } catch (exception: Exception) {
                Logger.logDebugException(exception)
                null
            }
        } else null) ?: JsonObject()

        // Values are turned into strings one by one: {"a":"x","b":1,"c":null,"d":{}} gives a→"x"
        // and b→"1", c→null without a log, and d→null with a log.
        this.extendedMessage = extendedMessage.entrySet().associate { entry ->
            entry.key to try {
                entry.value.asString
            } catch (e: Exception) {
                if (entry.value !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: ${entry.value}")
                }
                null
            }
        }


        // Same reading rules as extended_message, but the result is kept as a JsonObject and
        // becomes the source of customFields below.
        extendedMessagePayload = (if (jsonOb != null && jsonOb.has("extended_message_payload")) {
            try {
                when (jsonOb.get("extended_message_payload")) {
                    is JsonPrimitive -> {
                        val value: JsonElement = jsonOb.get("extended_message_payload")
                        try {
                            value.asJsonObject
                        } catch (e: Exception) {
                            if (value !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $value")
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> jsonOb.get("extended_message_payload") as JsonObject
                    else -> null
                }
            } catch (exception: Exception) {
                Logger.logDebugException(exception)
                null
            }
        } else null) ?: JsonObject()

        // Primitives keep their string value, JSON null becomes "", objects and arrays their JSON text
        customFields = extendedMessagePayload.entrySet().associate { entry ->
            entry.key to entry.value
        }.mapValues { (_, value) ->
            when (value) {
                is JsonPrimitive -> value.asString
                is JsonNull -> ""
                else -> value.toString()
            }
        }

        // Must follow the customFields rebuild above, since the forms entry is read from it.
        loadForms()

        //suggested reply

        customFields?.get("suggested_replies")?.let { srItemsJsonString ->
            try {
                // customFields holds an array as its JSON text, so the text is parsed back here;
                // text that doesn't parse to an array gives null, and suggestedReplies keeps its
                // old value.
                JsonParser.parseString(srItemsJsonString).asJsonArray
            } catch (exception: Exception) {
                null
            }?.let { srItems ->
                suggestedReplies = srItems.map { item ->
                    try {
                        // For example ["Yes", 2, null] gives "Yes" and "2"; the null is dropped
                        // without a log.
                        item.asString
                    } catch (e: Exception) {
                        if (item !is JsonNull) {
                            Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $item")
                        }
                        null
                    }
                }.filterNotNull()
            }
        }
    }


    /**
     * Forms parsed by loadForms from the forms entry of customFields.
     */
    var attachedFiles: List<Form> = emptyList()
    /**
     * Gives the context another name; update and parseJsonInternal pass it to ThreadInfo,
     * MessageFactory and User.
     */
    val channel: CoreContext get() = context

    /**
     * Maps the feedback key to a status: a missing key or JSON null gives NOT_APPLICABLE, an empty
     * object gives NO_FEEDBACK, and any other object gives SUBMITTED with the parsed Feedback.
     */
    fun parseFeedback(r: JsonObject) {
        val errorInfoJson: JsonObject? = if (r.has("feedback")) {
            try {
                when (val element = r.get("feedback")) {
                    // A primitive can never be read as an object, so this logs and yields null.
                    is JsonPrimitive -> try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        Logger.logMessage("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    is JsonObject -> element
                    is JsonArray -> element as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logDev(e)
                null
            }
        } else null
        if (errorInfoJson != null) {
            // toJson writes NO_FEEDBACK as an empty object, so this branch keeps that state
            // through a round trip.
            if (errorInfoJson.keySet().isEmpty()) {
                setFeedback(FeedbackStatus.NO_FEEDBACK, null)
            } else {
                setFeedback(FeedbackStatus.SUBMITTED, Feedback.Parser.fromJson(errorInfoJson))
            }
        } else {
            setFeedback(FeedbackStatus.NOT_APPLICABLE, null)
        }
    }

    /**
     * Returns early and leaves attachedFiles as it was when there is no forms entry or the entry
     * isn't a JSON array; non-object items and items that Form.Parser rejects are dropped.
     */
    fun loadForms() {
        val jsonStr = customFields["forms"] ?: return

        val jsonArray = try {
            JsonParser.parseString(jsonStr).asJsonArray
        } catch (_: Exception) {
            null
        } ?: return

        val jsonObjects = jsonArray.filterIsInstance<JsonObject>()

        // Each form is tied to this message's id, so parseJson must have run first.
        val messages = jsonObjects.mapNotNull { Form.Parser.fromJson(messageId, it) }
        attachedFiles = messages
    }



    // Reads the mention fields from a JSON payload. Values of an unexpected JSON type are logged and skipped.
    fun parseJsonInternal(r: JsonObject?) {

        // A missing, null or non-string mention_type passes "" to RecipientType.fromValue, which
        // decides the fallback.
        mentionType = RecipientType.fromValue(
            r?.get("mention_type")
                ?.let {
                    try {
                        when {
                            it.isJsonPrimitive -> it.asString
                            it.isJsonNull -> null
                            // an object or an array fails the cast and is logged
                            else -> it as String
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                } ?: ""
        )
        // Stored as the fallback only; the getter still prefers the template in
        // UserMessageCreateParams.
        mentionedMessageTemplate = r!!.get("mentioned_message_template")
            ?.let {
                try {
                    when {
                        it.isJsonPrimitive -> it.asString
                        it.isJsonNull -> null
                        else -> it as String
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }
            }

        // The list is cleared first, so a payload without mentioned_user_ids empties it; elements
        // go through asString, so [1, "a", null] gives "1" and "a".
        mentionedUserIdList.apply {
            clear()
            addAll(
                r.get("mentioned_user_ids")
                    ?.let {
                        try {
                            when {
                                it.isJsonPrimitive -> {
                                    Logger.log("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $it")
                                    null
                                }
                                it.isJsonNull -> null
                                else -> it as JsonArray
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                            null
                        }
                    }
                    ?.mapNotNull {
                        try {
                            it.asString
                        } catch (e: Exception) {
                            if (!it.isJsonNull) {
                                Logger.log("Json parse expected : ${String::class.java.simpleName}, actual: $it")
                            }
                            null
                        }
                    } ?: listOf()
            )
        }
        // Rebuilt the same way: each object in mentioned_users becomes a User built with this
        // message's context, and other elements are skipped.
        _mentionedUsers.apply {
            clear()
            val mentionedUsersJson = r.get("mentioned_users")
                ?.let {
                    try {
                        when {
                            it.isJsonPrimitive -> {
                                Logger.log("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $it")
                                null
                            }
                            it.isJsonNull -> null
                            else -> it as JsonArray
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                }
                ?.mapNotNull {
                    try {
                        it.asJsonObject
                    } catch (e: Exception) {
                        if (!it.isJsonNull) {
                            Logger.log("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                        }
                        null
                    }
                } ?: listOf()
            addAll(mentionedUsersJson.map {
                User(channel, it)
            })
        }

    }


    var messageEvents: MessageEventFlags? = null
    val entries: ArrayList<Any?> = ArrayList()

    /**
     * messageEvents is reassigned on every call, so a payload without message_events clears it;
     * only an object value produces flags.
     */
    fun parseMessageEvents(r: JsonObject) {
        var messageEventsJSONObject: JsonObject? = null
        if (r.has("message_events")) {
            try {
                val messageEventsElement = r.get("message_events")
                when (messageEventsElement) {
                    is JsonArray -> {
                        messageEventsJSONObject = r.get("message_events") as JsonObject
                    }

                    is JsonObject -> {
                        messageEventsJSONObject = r.get("message_events") as JsonObject
                    }

                    is JsonPrimitive -> {
                        try {
                            messageEventsJSONObject = r.get("message_events").asJsonObject
                        } catch (je: Exception) {
                            if (messageEventsElement !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + messageEventsElement)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logDebugException(e)
                messageEventsJSONObject = null
            }
        }
        messageEvents = messageEventsJSONObject?.let { MessageEventFlags(it) }
    }


    /**
     * Parses the "message_status" field of [jsonObject] into [feedType], falling back to SENT.
     */
    fun parseMessageFields(jsonObject: JsonObject?) {
        // An absent or unreadable status becomes the string NONE, which is then matched like any
        // other value.
        val messageStatus = try {
            if (jsonObject != null && jsonObject.has("message_status")) {
                when (val element = jsonObject.get("message_status")) {
                    is JsonPrimitive -> try {
                        element.asString
                    } catch (e: java.lang.Exception) {
                        Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    // Objects and arrays are not strings: this fails and is logged below
                    is JsonObject, is JsonArray -> element.asString
                    else -> null
                }
            } else null
        } catch (e: java.lang.Exception){
            Logger.logDebugException(e)
            null
        } ?: "NONE"

        // first throws NoSuchElementException when no MessageStatus has a value equal to the
        // string, which selects SENT; feedType is seen outside only through
        // notificationMessageStatus on FEED channels.
        feedType =
            try {
                MessageStatus.values().first { it.value == messageStatus }
            }catch (e: NoSuchElementException){
                MessageStatus.SENT
            }
    }

    @JvmField
    val items: ArrayList<Any?> = ArrayList()

    /**
     * Reads the core fields with getOrNull, so a value of the wrong JSON type is logged and
     * replaced by the default; where two keys are listed, the first one that is present and
     * readable wins.
     */
    fun parseJson(obj: JsonObject) {
        channelType = ChannelType.fromValue(obj.getOrNull<String>("channel_type"))
        requestId = obj.getOrNull<String>("request_id") ?: obj.getOrNull<String>("req_id") ?: ""
        // For example {"message_id": "abc", "msg_id": 5} logs the failed parse of the first key
        // and falls back to 5.
        messageId = obj.getOrNull<Long>("message_id") ?: obj.getOrNull<Long>("msg_id") ?: 0L
        message = obj.getOrNull<String>("message") ?: ""
        updatedAt = obj.getOrNull<Long>("updated_at") ?: 0L
        customType = obj.getOrNull<String>("custom_type") ?: ""
        messageSurvivalSeconds = obj.getOrNull<Int>("message_survival_seconds") ?: -1
        ogMetaData = obj.getOrNull<JsonObject>("og_tag")?.let { OgMetaData(it) }
        // getOrNull<Boolean> reads string primitives with Boolean.parseBoolean, so "yes" reads as
        // false rather than failing.
        isOperatorMessage = obj.getOrNull<Boolean>("is_op_msg") ?: false
        isGlobalBlock = obj.getOrNull<Boolean>("is_global_block") ?: false
        errorCode = obj.getOrNull<Int>("error_code") ?: 0
        createdAt = obj.getOrNull<Long>("ts") ?: obj.getOrNull<Long>("created_at") ?: 0L

        // These run in order and a later hit overwrites an earlier one: data, then custom, then
        // file.data, so a payload with both data and custom keeps custom.
        obj.getOrNull<String>("data")?.let { data = it }
        obj.getOrNull<String>("custom")?.let { data = it }
        obj.getOrNull<JsonObject>("file")?.let { file ->
            file.getOrNull<String>("data")?.let { data = it }
        }

        val user = obj.getOrNull<JsonObject>("user")
        // The sender is replaced only when the user object has a user_id or a guest_id; otherwise
        // any earlier sender stays.
        if (user != null && (user.has("user_id") || user.has("guest_id"))) {
            _sender = Sender(context, user)
        }

        val type = obj.getOrNull<String>("type")
        scheduledInfo = if (ScheduledInfo.ScheduledInfoParser.hasScheduledMessageId(obj)) ScheduledInfo.ScheduledInfoParser.parse(obj, type) else null

        // When request_state yields NONE, a message_id of 42 gives SUCCEEDED, while id 0 takes the
        // scheduled status through toMessageStatus, or NONE when there is no scheduled info.
        var state = SendingStatus.fromValue(obj.getOrNull<String>("request_state"))
        if (state == SendingStatus.NONE) {
            // Without a stored state, a message that has an id was sent; otherwise derive it from the schedule.
            state = if (messageId > 0L) {
                SendingStatus.SUCCEEDED
            } else {
                scheduledInfo?.getStatus()?.let { toMessageStatus(it) }
                    ?: SendingStatus.NONE
            }
        }
        sendingStatus = state

        obj.getOrNull<JsonObject>("apple_critical_alert_options")?.let {
            appleCriticalAlertOptions = AppleCriticalAlertOptions.fromJson(it)
        }

        // These three flags default to false, and toJson writes them back under the same keys.
        autoResendRegistered = obj.getOrNull<Boolean>("auto_resend_registered") ?: false
        silent = obj.getOrNull<Boolean>("silent") ?: false
        forceUpdateLastMessage = obj.getOrNull<Boolean>("force_update_last_message") ?: false
    }


    // Missing or unparsable values fall back to the given default.
    fun update(json: JsonObject) {
        // Every key is optional, but a missing one still overwrites: a payload without thread_info
        // clears the stored thread info, and one without parent_message_id resets it to 0.
        this.parentMessageId = json.getOrDefault("parent_message_id", 0L)
        val threadInfoData = json.getOrDefault<JsonObject?>("thread_info", null)
        this._threadInfo = if (threadInfoData == null) {
            null
        } else {
            ThreadInfo(channel, threadInfoData)
        }
        // is_reply_to_channel lands in isEdited, which isReplyToChannel reads back and toJson
        // writes under the same key.
        this.isEdited = json.getOrDefault("is_reply_to_channel", false)
        val parentInfo = json.getOrDefault<JsonObject?>("parent_message_info", null)
        if (parentInfo != null) {
            // The id is only written when the info already carries one of the id keys.
            if (parentInfo.has("message_id") || parentInfo.has("msg_id")) {
                // messageVersion falls back to the parentMessageId read above, so with
                // parent_message_id 7 and no parent id from create params, the parent's message_id
                // is rewritten to 7.
                if (messageVersion > 0) {
                    JsonHelper.addProperty(parentInfo, "message_id", messageVersion)
                }
            }
            val type = parentInfo.getOrDefault("type", "UNKNOWN_PARENT_MESSAGE_TYPE") ?: "UNKNOWN_PARENT_MESSAGE_TYPE"
            // The parent is built by MessageFactory from its own type, which defaults to
            // UNKNOWN_PARENT_MESSAGE_TYPE; a missing parent_message_info leaves any existing
            // parent in place.
            this.parentMessage = MessageFactory.createMessageByType(this.channel, this.channelManager, type, parentInfo)
        }
    }

    val mentionedUsers: MutableList<User> get() = _mentionedUsers
    var mentionedMessageTemplate: String? = null
        get() = (createParams as? UserMessageCreateParams)?.mentionedMessageTemplate ?: field
    /**
     * Filled by parseJsonInternal; mentionedUserIds returns it for messages not from the server,
     * and toJson writes it as mentioned_user_ids.
     */
    internal val mentionedUserIdList: MutableList<String> = arrayListOf()

    /**
     * Returns the create params' list when present, else a copy of the scheduled params' list made
     * by toMutableList, else this field.
     */
    val metaArrays: MutableList<MessageMetaArray> = arrayListOf()
        get() = createParams?._metaArrays
            ?: extraInfo?.scheduledMessageParams?.metaArrays?.toMutableList()
            ?: field
    /**
     * Guarded by synchronizing on the list itself in applyReaction and in the init block; the user
     * id collections inside each reaction are locked separately.
     */
    val reactions: MutableList<Reaction> = arrayListOf()
    /**
     * parseJson replaces this 0 with -1 when message_survival_seconds is absent.
     */
    open var messageSurvivalSeconds: Int = 0

    /**
     * parseJson sets it from og_tag, or to null when og_tag isn't a JSON object; toJson writes it
     * back through toBundle.
     */
    var ogMetaData: OgMetaData? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
        get() = createParams?.appleCriticalAlertOptions
            ?: extraInfo?.scheduledMessageParams?.appleCriticalAlertOptions
            ?: field

    /**
     * Alias of scheduledInfo; the getters read the scheduled params through it.
     */
    val extraInfo: ScheduledInfo? get() = scheduledInfo

    var silent: Boolean = false

    /**
     * Raw sender; sender_ delegates to it, while the sender getter also syncs it with the cached
     * group channel.
     */
    var _sender: Sender? = null

    private var updatedAtForNewlyCreatedMessage: Long = 0

    var isGlobalBlock = false

    /**
     * Only applyExtraStrings sets it, and it stores the caller's list itself rather than a copy.
     */
    var extraStrings: List<String>? = null
        private set

    /**
     * Null here; when an override returns params, their values take precedence in message, data,
     * customType, mentionType and the other getters that check it.
     */
    open val createParams: BaseMessageCreateParams?
        get() = null

    /**
     * Priority: create params, then scheduled params, then the non-empty ids of mentions for
     * messages from the server, and otherwise the ids parsed by parseJsonInternal.
     */
    val mentionedUserIds: List<String>
        get() = createParams?.mentionedUserIds?.toList()
            ?: extraInfo?.scheduledMessageParams?.mentionedUserIds?.toList()
            ?: if (sendingStatus.isFromServer) {
                // For example mentions for users with ids "a" and "" give ["a"].
                mentions.filter { it.userId.length > 0 }.map { it.userId }
            } else {
                mentionedUserIdList.toList()
            }

    val mentions: List<User>
        get() {
            val users = createParams?.mentionedUsers ?: mentionedUsers.toList()
            // Only when the option is on and the channel is in the cache
            if (isInitialized) {
                val channel = channelManager.channelCache.getChannelByUrl(channelUrl)
                if (channel != null) {
                    withChannel(channel) { users }
                }
            }
            return users
        }

    /**
     * Acts only on messages sent by the current user: the sender is rebuilt with the new role, and
     * isOperatorMessage then follows the role that the sender getter reports.
     */
    fun updateSenderRole(role: OperatorMode) {
        // Nothing to do unless the sender is the current user
        if (sender == null || sender?.userId != context.socket?.userId) {
            return
        }
        _sender = Sender.create(context.socket, role)
        if (sender != null) {
            isOperatorMessage = sender?.role == OperatorMode.OPERATOR
        }
    }

    fun applyExtraStrings(list: ArrayList<String>) {
        extraStrings = list
    }

    /**
     * Merges one reaction event and returns whether anything changed. For each user, an event
     * older than the last one recorded for that user is ignored, while an equal timestamp is
     * accepted. For example, after A adds at 100, a DELETE from A at 90 returns false, while one
     * at 100 removes A and, if no users remain, removes the reaction itself.
     */
    fun applyReaction(reactionEvent: ReactionEvent): Boolean {
        if (messageId != reactionEvent.messageId) return false

        val reactionInfo = synchronized(reactions) {
            return@synchronized reactions.find { it.key == reactionEvent.key }
        }

        if (reactionInfo != null) {
            if (reactionInfo.updatedAt < reactionEvent.updatedAt) {
                reactionInfo.updatedAt = reactionEvent.updatedAt
            }

            if ((reactionInfo.userUpdatedAtMap[reactionEvent.userId] ?: 0L) <= reactionEvent.updatedAt) {
                reactionInfo.userUpdatedAtMap[reactionEvent.userId] = reactionEvent.updatedAt

                // The user is removed first and added back only on ADD, so a repeated ADD doesn't
                // add the user twice.
                synchronized(reactionInfo.userIds) {
                    reactionInfo.userIds.remove(reactionEvent.userId)
                    if (EventAction.ADD == reactionEvent.action) {
                        reactionInfo.userIds.add(reactionEvent.userId)
                    }
                }

                if (reactionEvent.action == EventAction.DELETE && reactionInfo.userIds.toList().isEmpty()) {
                    synchronized(reactions) { reactions.remove(reactionInfo) }
                }

                return true
            }
        }

        // A DELETE for a key that has no reaction changes nothing and returns false.
        if (reactionInfo == null && reactionEvent.action == EventAction.ADD) {
            val newReaction = Reaction(reactionEvent)
            synchronized(reactions) { reactions.add(newReaction) }

            return true
        }

        return false
    }

    /**
     * Accepts a parent only when its id matches and its updatedAt isn't below the current
     * parent's, so an equal timestamp still replaces it.
     */
    fun applyParentMessage(parentMessage: BaseMessage): Boolean {
        Logger.logVerbose("BaseMessage::applyParentMessage(). parentMessageId: ${parentMessage.messageId}")
        if (parentMessageId != parentMessage.messageId) {
            Logger.logWarning("parent is not applied : parentMessageId doesn't match")
            return false
        }
        val currentParent = this.parentMessage
        if (currentParent != null && currentParent.updatedAt > parentMessage.updatedAt) {
            Logger.logWarning("parent is not applied : parentMessage is older than current parent message")
            return false
        }
        this.parentMessage = parentMessage
        return true
    }

    /**
     * Returns false for another message or an uninitialized one; an event without thread info
     * counts as applied, and otherwise the result of merge decides.
     */
    fun applyThreadInfoUpdate(threadInfoUpdateEvent: ThreadInfoUpdateEvent): Boolean {
        Logger.logDebug("messageId: $messageId, eventMessageId: ${threadInfoUpdateEvent.messageId}")
        if (threadInfoUpdateEvent.messageId != messageId) return false

        if (!isInitialized) return false

        if (threadInfoUpdateEvent.threadInfo != null) {
            if (_threadInfo == null) {
                // Created on demand so the merge has a stored target, instead of the unsaved
                // instance that the threadInfo getter returns.
                _threadInfo = ThreadInfo(context)
            }
            return _threadInfo?.merge(threadInfoUpdateEvent.threadInfo) ?: false
        }

        return true
    }

    /**
     * Drops the parts that the filter excludes and never restores any, so a cleared part stays
     * empty until the message is parsed again.
     */
    fun applyPayloadFilter(filter: MessagePayloadFilter) {
        if (!filter.includeMetaArray) {
            // Clears whatever list the metaArrays getter returns, which is the create params' list
            // when those exist.
            metaArrays.clear()
        }

        if (!filter.includeReactions) {
            reactions.clear()
        }

        if (!filter.includeThreadInfo) {
            _threadInfo = null
        }

        if (!filter.includeParentMessageInfo) {
            parentMessage = null
        }
    }

    /**
     * SUBMITTED without a feedback object is stored as NO_FEEDBACK, so errorInfo is non-null only
     * together with SUBMITTED.
     */
    fun setFeedback(feedbackStatus: FeedbackStatus, feedback: Feedback?) {
        when (feedbackStatus) {
            FeedbackStatus.NOT_APPLICABLE -> {
                this.feedbackStatus = FeedbackStatus.NOT_APPLICABLE
                errorInfo = null
            }
            FeedbackStatus.NO_FEEDBACK -> {
                this.feedbackStatus = FeedbackStatus.NO_FEEDBACK
                errorInfo = null
            }
            FeedbackStatus.SUBMITTED -> {
                if (feedback == null) {
                    this.feedbackStatus = FeedbackStatus.NO_FEEDBACK
                    errorInfo = null
                } else {
                    this.feedbackStatus = FeedbackStatus.SUBMITTED
                    errorInfo = feedback
                }
            }
        }
    }

    /**
     * Results follow the order of keys, unknown keys are skipped and a repeated key repeats its
     * array; for example keys [b, x, b] give b's array twice.
     */
    fun getMetaArrays(keys: ArrayList<String>): ArrayList<MessageMetaArray> {
        val result = ArrayList<MessageMetaArray>()
        for (key in keys) {
            val metaArray = metaArrays.firstOrNull { it.key == key }
            if (metaArray != null) {
                result.add(metaArray)
            }
        }
        return result
    }

    /**
     * Values are read through the getters, so create or scheduled params win over parsed fields,
     * and the keys match what the parsers read back. SUBMITTED without errorInfo writes no
     * feedback key, so it reads back as NOT_APPLICABLE.
     */
    open fun toJson(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.putString("channel_url", channelUrl)
        jsonObject.putString("channel_type", channelType.value)
        jsonObject.putIfNotNull("req_id", requestId)
        // putNumber takes the value before the key, unlike the other put helpers.
        jsonObject.putNumber(messageId, "message_id")
        jsonObject.putNumber(parentMessageId, "parent_message_id")
        jsonObject.putNumber(createdAt, "created_at")
        jsonObject.putNumber(updatedAt, "updated_at")
        jsonObject.putString("message", message)
        jsonObject.putString("data", data)
        jsonObject.putString("custom_type", customType)
        jsonObject.putString("mention_type", mentionType.value)
        jsonObject.putIfNotNull("mentioned_message_template", mentionedMessageTemplate)
        jsonObject.putNumber(messageSurvivalSeconds, "message_survival_seconds")
        jsonObject.putBoolean("is_global_block", isGlobalBlock)
        jsonObject.putNumber(errorCode, "error_code")
        // threadInfo never returns null, so this writes whatever ThreadInfo.toJson gives even when
        // no thread info was received.
        jsonObject.putIfNotNull("thread_info", threadInfo?.toJson())
        jsonObject.putBoolean("is_op_msg", isOperatorMessage)
        jsonObject.putString("request_state", sendingStatus.value)
        jsonObject.putBoolean("is_reply_to_channel", isReplyToChannel)

        jsonObject.putIfNotNull("user", _sender?.toJsonObject())
        jsonObject.putList("mentioned_user_ids", mentionedUserIdList.toList())
        jsonObject.putList("mentioned_users", mentionedUsers.toList().map { it.toJsonObject() })
        jsonObject.putList("reactions", reactions.toList().map { it.toJson() })
        jsonObject.putList("sorted_metaarray", metaArrays.map { it.toJson() })
        jsonObject.putIfNotNull("og_tag", ogMetaData?.toBundle())
        jsonObject.putIfNotNull("apple_critical_alert_options", appleCriticalAlertOptions?.toBundle())
        jsonObject.putIfNotNull("parent_message_info", parentMessage?.toJson())
        jsonObject.putBoolean("auto_resend_registered", autoResendRegistered)
        val scheduledMessageInfo = extraInfo
        if (scheduledMessageInfo != null) {
            jsonObject.putNumber(scheduledMessageInfo.scheduledMessageId, "scheduled_message_id")
            jsonObject.putNumber(scheduledMessageInfo.scheduledAt, "scheduled_at")
            jsonObject.putIfNotNull("scheduled_status", scheduledMessageInfo.getStatus().value)
            jsonObject.putElement(
                "scheduled_params",
                GsonHolder.convertToJson(scheduledMessageInfo.scheduledMessageParams)
            )
        }
        jsonObject.putBoolean("silent", silent)
        jsonObject.putBoolean("force_update_last_message", forceUpdateLastMessage)

        val messageEventsJson = messageEvents?.let { events ->
            JsonObject().apply {
                putBoolean("send_push_notification", events.sendPushNotification)
                putBoolean("update_unread_count", events.updateUnreadCount)
                putBoolean("update_last_message", events.updateLastMessage)
            }
        }
        jsonObject.putIfNotNull("message_events", messageEventsJson)
        jsonObject.putIfNotNull("extended_message", extendedMessage)
        jsonObject.putIfNotNull("extended_message_payload", extendedMessagePayload)
        jsonObject.putString("message_status", notificationMessageStatus.value)
        val feedbackJson = when (feedbackStatus) {
            FeedbackStatus.NOT_APPLICABLE -> null
            FeedbackStatus.NO_FEEDBACK -> JsonObject()
            FeedbackStatus.SUBMITTED -> errorInfo?.let { feedback ->
                JsonObject().apply {
                    putNumber(feedback.id, "id")
                    putString("rating", feedback.rating.toJsonValue())
                    putIfNotNull("comment", feedback.comment)
                }
            }
        }
        jsonObject.putIfNotNull("feedback", feedbackJson)
        return jsonObject
    }

    /**
     * Uses the same three identity fields as equals plus messageType while messageId is 0.
     */
    final override fun hashCode() = hashValues(messageId, channelUrl, createdAt, if (messageId == 0L) messageType else null)

    /**
     * Two messages match on id, channel url and createdAt; when both ids are 0, messageType must
     * match too, so two pending messages with the same createdAt but different types stay
     * distinct.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is BaseMessage) {
            return false
        }
        if (messageId == other.messageId &&
            channelUrl == other.channelUrl &&
            createdAt == other.createdAt
        ) {
            return if (messageId == 0L && other.messageId == 0L) messageType == other.messageType else true
        }
        return false
    }

    // The names the collections and the message manager read these members under.
    fun summarizedToString() = toShortString()
    fun toSummaryString() = toShortString()
    fun toLogString() = toShortString()
    val messageStatus get() = sendingStatus
    val timestamp: Long get() = createdAt
    fun timestamp(): Long = createdAt
    val ts: Long get() = createdAt
    fun requestId(): String? = requestId
    fun sendingStatus(): SendingStatus = sendingStatus
    /**
     * A message counts as a thread parent once its thread info reports at least one reply.
     */
    fun isThreadParent(): Boolean = threadInfo.replyCount > 0
    fun applyReactionEvent(reactionEvent: ReactionEvent) = applyReaction(reactionEvent)
    fun applyThreadInfoUpdateEvent(event: ThreadInfoUpdateEvent) = applyThreadInfoUpdate(event)
    fun applyParams(filter: MessagePayloadFilter) = applyPayloadFilter(filter)

    fun toDebugString(): String = toShortString()

    fun toShortString() = "BaseMessage(reqId='$requestId', requestId='$messageType', messageId=$messageId, message=$message, sendingStatus=$sendingStatus, createdAt=$createdAt)"

    /**
     * Building this string calls the mentions and threadInfo getters, so on an uninitialized
     * message it logs warnings, and on an initialized one it looks up the channel cache.
     */
    override fun toString() = "BaseMessage{" +
            "reqId='$requestId'" +
            ", message='$message'" +
            ", messageId=" + messageId +
            ", isReplyToChannel='$isReplyToChannel'" +
            ", parentMessageId='$parentMessageId'" +
            ", channelUrl='$channelUrl'" +
            ", channelType='$channelType'" +
            ", data='$data'" +
            ", customType='$customType'" +
            ", createdAt=$createdAt" +
            ", updatedAt=$updatedAt" +
            ", mentionType=$mentionType" +
            ", mentionedMessageTemplate=$mentionedMessageTemplate" +
            ", mentionedUserIds=$mentionedUserIdList" +
            ", mentionedUsers=$mentions" +
            ", metaArrays=$metaArrays" +
            ", isGlobalBlocked=$isGlobalBlock" +
            ", errorCode=$errorCode" +
            ", isSilent=$silent" +
            ", forceUpdateLastMessage=$forceUpdateLastMessage" +
            ", reactionList=$reactions" +
            ", sendingStatus=$sendingStatus" +
            ", messageSurvivalSeconds=$messageSurvivalSeconds" +
            ", threadInfo=$threadInfo" +
            ", sender=$_sender" +
            ", ogMetaData=$ogMetaData" +
            ", isOperatorMessage=$isOperatorMessage" +
            ", parentMessage=$parentMessage" +
            ", notificationMessageStatus=$notificationMessageStatus" +
            "}"


    var threadInfo2: ThreadInfo? = null
        private set

    var _digestMessage: BaseMessage? = null

    var attachment_: BaseMessage? = null

    /**
     * Server id of the message: a positive value makes parseJson treat a message without
     * request_state as SUCCEEDED, and 0 is the pending value that equals and hashCode treat
     * specially.
     */
    var messageId: Long = 0

    var _requestStartTime: String? = null

    var retryCount: Int = 0

    internal val _blockedUsers = ArrayList<User>()

    /**
     * Alias of reactions used by the init block, which locks it the same way applyReaction locks
     * reactions.
     */
    internal val _entries get() = reactions

    internal val _metaArrays = ArrayList<JsonObject>()

    /**
     * Derived in parseExtendedMessage from extendedMessagePayload; loadForms and the suggested
     * replies read their JSON text from it.
     */
    var customFields: Map<String, String> = emptyMap()

    var rawPayload: JsonObject = JsonObject()

    /**
     * Set by parseMessageFields and seen outside only through notificationMessageStatus.
     */
    var feedType: MessageStatus = MessageStatus.NONE

    var _hashtags: List<String> = emptyList()

    var applicability: FeedbackStatus = FeedbackStatus.NOT_APPLICABLE

    /**
     * Both lateinit properties are assigned before the parse block below, because parseJson and
     * update build Sender, ThreadInfo and parent messages from them.
     */
    init { this.context = context }

    init { this.channelManager = channelManager }

    /**
     * The only field the parse chain doesn't set; a missing channel_url gives an empty string.
     */
    var channelUrl: String = obj.safeGet<String>("channel_url") ?: ""

    var createdAt: Long = 0

    /**
     * Reads and writes go to _sender, so the secondary constructor's assignment is visible under
     * both names.
     */
    private var sender_: Sender? by this::_sender

    /**
     * Initializers run in declaration order, so this block must stay below every property it
     * writes; a property with an initializer moved below it would overwrite the parsed value. The
     * steps share the same JSON, and some depend on earlier ones, such as loadForms needing the
     * messageId set by parseJson.
     */
    init {
        parseJson(obj)
        (obj.safeGet<JsonArray>("reactions")?.mapNotNull { it.safeGet<JsonObject>() } ?: emptyList())
            .mapNotNull { Reaction.fromJson(it) }
            .forEach { synchronized(_entries) { _entries.add(it) } }
        update(obj)
        parseMetaArrays(obj)
        parseMessageFields(obj)
        parseMessageEvents(obj)
        parseExtendedMessage(obj)
        parseJsonInternal(obj)
        parseFeedback(obj)
    }

    /**
     * Builds a message on the device: the empty JSON makes every parse step keep its defaults, and
     * the body then sets the channel, request id, time, sender and status.
     */
    constructor(
        context: CoreContext,
        channelManager: ChannelEventDispatcher,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender?,
        sendingStatus: SendingStatus
    ) : this(context, channelManager, JsonObject()) {
        channelUrl = channel.url
        channelType = channel.channelType
        this.requestId = requestId
        this.createdAt = createdAt
        sender_ = sender
        isOperatorMessage = channel.collectionType == OperatorMode.OPERATOR
        this.sendingStatus = sendingStatus
    }

    /**
     * Only FEED channels expose the parsed feedType; every other channel reports NONE, which is
     * also what toJson writes for them.
     */
    val notificationMessageStatus: MessageStatus get() = if (channelType == ChannelType.FEED) feedType else MessageStatus.NONE

    /**
     * The create params' parent id when given, else the parsed parentMessageId; update and
     * isRetryable use it.
     */
    val messageVersion: Long get() = createParams?.parentMessageId ?: parentMessageId

    /**
     * Returns null when there is no sender; for a group channel found in the cache, each read
     * first hands the sender to that channel's applyMemberInfo through runIfGroupChannel.
     */
    open val sender: Sender?
        get() {
            val currentSender = sender_ ?: return null
            if (channelType == ChannelType.GROUP) {
                val channel = channelManager.channelCache.getChannelByUrl(channelUrl)
                if (channel != null) {
                    // Syncs the sender with the cached group channel.
                    runIfGroupChannel(channel) { groupChannel -> groupChannel.applyMemberInfo(currentSender) }
                }
            }
            return currentSender
        }

    abstract val messageContent: String

    /** Reads the meta arrays, sorted ones first. */
    private fun parseMetaArrays(r: JsonObject) {
        // sorted_metaarray wins over metaarray; when neither key holds an array, the current
        // metaArrays are kept rather than cleared.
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

    companion object {
        /**
         * Serializes through toJson and rebuilds messages through MessageFactory.createMessage2
         * with the main session holder and cache manager.
         */
        @JvmField
        val jsonAdapter: TypeAdapter<BaseMessage> = object : TypeAdapter<BaseMessage>() {
            override fun toJson(instance: BaseMessage): JsonObject {
                return instance.toJson()
            }

            // Without a primitive channel_url the result is null; the channel type string goes
            // through ChannelType.fromValue, which receives null when the key is missing.
            override fun fromJson(json: JsonObject): BaseMessage? {
                val channelUrl: String? = if (json.has("channel_url")) {
                    try {
                        when (json["channel_url"]) {
                            is JsonPrimitive -> {
                                val element: JsonElement = json["channel_url"]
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
         * Codes with which a FAILED message that still has its create params may be resent.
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
         * Every code here is also in ignoredErrorCodes, so canRetry never holds for a message that
         * isResendable rejects.
         */
        @JvmField
        val fatalErrorCodes: Set<Int> = setOf(
            800101,
            800200,
            800210,
        )

        val serializer: TypeAdapter<BaseMessage> get() = jsonAdapter

        /**
         * Compares against the raw sender_, so it never triggers the channel sync in the sender
         * getter; a null user, an empty id or a null message gives false.
         */
        fun isSameSender(
            message: BaseMessage?,
            user: User?
        ): Boolean {
            val userId: String = user?.id ?: return false
            return userId.isNotEmpty() && message != null && userId == message.sender_?.id
        }

        fun fromSerializedData(data: ByteArray?): BaseMessage? {
            return serializer.deserialize(data)
        }

        /**
         * Rebuilds the message from its own toJson output through MessageFactory and copies the
         * extensions entries into the result; returns null when the factory does.
         */
        fun clone(msg: BaseMessage): BaseMessage? {
            return MessageFactory.createMessage(
                ChatFacade.getMain(true).sessionHolder,
                ChatFacade.getMain(true).localCacheManager,
                msg.toJson(),
                msg.channelUrl,
                msg.channelType
            )?.apply { extensions.putAll(msg.extensions) }
        }
    }
}

// Reads the value under the key as T; conversion failures are logged and give null.
private inline fun <reified T : Any> JsonObject.getOrNull(key: String): T? {
    // Primitives are converted according to T, so getOrNull<Long> on "42" gives 42, while on "abc"
    // it logs and gives null. Objects and arrays are returned only when T matches them, because a
    // reified cast is checked, and a JSON null gives null without a log.
    if (!this.has(key)) return null
    return try {
        when (this[key]) {
            is JsonPrimitive -> {
                val element: JsonElement = this[key]
                try {
                    // A T outside this list gives null for a primitive.
                    when (T::class) {
                        Byte::class -> element.asByte as T
                        Short::class -> element.asShort as T
                        Int::class -> element.asInt as T
                        Long::class -> element.asLong as T
                        Float::class -> element.asFloat as T
                        Double::class -> element.asDouble as T
                        BigDecimal::class -> element.asBigDecimal as T
                        BigInteger::class -> element.asBigInteger as T
                        Char::class -> element.asCharacter as T
                        String::class -> element.asString as T
                        Boolean::class -> element.asBoolean as T
                        JsonObject::class -> element.asJsonObject as T
                        JsonPrimitive::class -> element.asJsonPrimitive as T
                        JsonArray::class -> element.asJsonArray as T
                        JsonNull::class -> element.asJsonNull as T
                        JsonElement::class -> element as T
                        else -> null
                    }
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.log("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    }
                    null
                }
            }
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logException(e)
        null
    }
}

private val User.id: String get() = userId
private fun User.toJsonObject(): JsonObject = toJson()
private fun AppleCriticalAlertOptions.toBundle(): JsonObject = toJson()
private fun Rating.toJsonValue(): String = label()
private fun GsonHolder.convertToJson(value: Any?): JsonElement = serialize(value)
/**
 * Order matters, and null entries hash as 0.
 */
private fun hashValues(vararg values: Any?): Int = values.contentHashCode()
/**
 * withChannel and runIfGroupChannel both forward to dispatchByType with a block that takes a
 * GroupChannel.
 */
private fun <T> withChannel(channel: BaseChannel, block: (GroupChannel) -> T): T? = channel.dispatchByType(block)
private fun <T> runIfGroupChannel(channel: BaseChannel, block: (GroupChannel) -> T): T? = channel.dispatchByType(block)
private fun JsonObject.putString(key: String, value: String?) = addProperty(key, value)
private fun JsonObject.putNumber(value: Number, key: String) = addProperty(key, value)
private fun JsonObject.putBoolean(key: String, value: Boolean) = addProperty(key, value)
private fun JsonObject.putElement(key: String, value: JsonElement?) = add(key, value)
private fun JsonObject.putIfNotNull(key: String, value: Any?) = JsonHelper.putOptional(this, key, value)
private fun JsonObject.putList(key: String, value: Collection<*>) = JsonHelper.putList(this, key, value)
private inline fun <reified T> JsonObject.safeGet(key: String): T? = if (has(key)) get(key).asOrNull<T>() else null
private inline fun <reified T> JsonElement.safeGet(): T? = asOrNull<T>()
private inline fun <reified T> JsonObject.getOrDefault(key: String, default: T): T = safeGet<T>(key) ?: default
private fun <T> ResultDispatcher.fail(handler: T?, block: (T) -> Unit) = dispatch(handler, block)
private fun Logger.warning(msg: String) = logWarn(msg)
private fun Logger.debug(msg: String) = logDebug(msg)
private fun Logger.error(e: Exception) = logErrorException(e)
private fun Logger.logMessage(msg: String) = logDevDefault(msg)
private fun Logger.logDev(e: Exception) = logDevException(e)
private fun Logger.logException(e: Exception) = logErrorException(e)
private fun Logger.log(msg: String) = logDevDefault(msg)
private fun Logger.logWarning(msg: String) = logWarn(msg)
