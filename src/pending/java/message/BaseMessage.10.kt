package message

import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import app.channel2.ChannelType
import app.channel2.OperatorMode
import channel.withChannel
import app.chat2.CoreContext
import extensions.putIfNotNull
import extensions.putList
import json.JsonData
import app.log.Logger
import manager.ChannelManager
import query.MessagePayloadFilter
import scheduled.ScheduledMessageInfo
import serialization.GsonHolder
import app.chat.member.Sender
import app.chat.member.User
import utils.hashValues

abstract class BaseMessage {
    var isEdited: Boolean = false

    val mentionedUsers: MutableList<User> = arrayListOf()
    var mentionedMessageTemplate: String? = null
        get() = (createParams as? UserMessageCreateParams)?.mentionedMessageTemplate ?: field
    internal val mentionedUserIdList: MutableList<String> = arrayListOf()

    /**
     * Reads from the create params list first, then a new copy of the scheduled params list on
     * every read, then the backing list. Changes made through the copy, such as clear() in
     * applyPayloadFilter, are not kept.
     */
    val metaArrays: MutableList<MessageMetaArray> = arrayListOf()
        get() = createParams?._metaArrays
            ?: extraInfo?.scheduledMessageParams?.metaArrays?.toMutableList()
            ?: field
    val reactions: MutableList<ReactionInfo> = arrayListOf()
    open var messageSurvivalSeconds: Int = 0

    open var sendingStatus: MessageStatus2

    var extendedMessage: MutableMap<String, String>? = null
    var extendedMessagePayload: JsonData? = null
    var ogMetaData: OgMetaData? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
        get() = createParams?.appleCriticalAlertOptions
            ?: extraInfo?.scheduledMessageParams?.appleCriticalAlertOptions
            ?: field

    var threadInfo: ThreadInfo? = null
    var isOperatorMessage: Boolean = false

    var parentMessage: BaseMessage? = null

    var autoResendRegistered: Boolean = false
    var extraInfo: ScheduledMessageInfo? = null

    var silent: Boolean = false
    var forceUpdateLastMessage: Boolean = false

    var messageEvents: MessageEventFlags? = null

    internal var feedbackStatus: FeedbackStatus
    var errorInfo: Feedback? = null

    var _sender: Sender? = null

    var createdAt: Long = 0
    var updatedAt: Long = 0

    private var updatedAtForNewlyCreatedMessage: Long = 0

    var isGlobalBlock = false

    var errorCode: Int = 0

    var requestId: String? = null

    var messageId: Long = 0

    var channelUrl: String

    var channelType: ChannelType

    /**
     * The create params win, then the scheduled params; the stored field is read only when neither
     * has a value, so a value set here stays hidden while either exists.
     */
    var data: String? = null
        get() = createParams?.data ?: extraInfo?.scheduledMessageParams?.data ?: field

    var customType: String? = null
        get() = createParams?.customType ?: extraInfo?.scheduledMessageParams?.customType ?: field

    var mentionType: MentionType
        get() = createParams?.mentionType ?: extraInfo?.scheduledMessageParams?.mentionType ?: field

    open var message: String? = null
        get() = (createParams as? UserMessageCreateParams)?.message
            ?: (extraInfo?.scheduledMessageParams as? ScheduledUserMessageCreateParams)?.message
            ?: field

    var extraStrings: List<String>? = null
        private set

    lateinit var context: CoreContext
    lateinit var channelManager: ChannelManager

    open val createParams: BaseMessageCreateParams?
        get() = null

    /**
     * Messages from the server derive ids from mentions and drop empty ids; local messages use
     * mentionedUserIdList. Each branch returns a copy.
     */
    val mentionedUserIds: List<String>
        get() = createParams?.mentionedUserIds?.toList()
            ?: extraInfo?.scheduledMessageParams?.mentionedUserIds?.toList()
            ?: if (sendingStatus.isFromServer()) {
                mentions.filter { it.userId.length > 0 }.map { it.userId }
            } else {
                mentionedUserIdList.toList()
            }

    val mentions: List<User>
        get() {
            val users = createParams?.mentionedUsers ?: mentionedUsers.toList()
            // Only when the option is on and the channel is in the cache
            if (initialized && context.options.useChannelMemberInfo) {
                val channel = channelManager.channelCache.get(channelUrl)
                if (channel != null) {
                    withChannel(channel) { users }
                }
            }
            return users
        }

    fun updateSenderRole(role: OperatorMode) {
        // Nothing to do while the sender already is the current user
        if (sender != null && sender?.userId == context.currentUser?.userId) {
            return
        }
        _sender = Sender.create(context.currentUser, role)
        // If Sender.create yields null, isOperatorMessage keeps its earlier value.
        if (sender != null) {
            isOperatorMessage = sender?.role == OperatorMode.OPERATOR
        }
    }

    fun applyExtraStrings(list: ArrayList<String>) {
        // Stores the caller's list itself, so later changes to it show through here.
        extraStrings = list
    }

    fun applyReaction(reactionEvent: ReactionEvent): Boolean {
        if (messageId != reactionEvent.messageId) return false

        val reactionInfo = synchronized(reactions) {
            return@synchronized reactions.find { it.key == reactionEvent.key }
        }

        if (reactionInfo != null) {
            if (reactionInfo.updatedAt < reactionEvent.updatedAt) {
                reactionInfo.updatedAt = reactionEvent.updatedAt
            }

            // A user missing from the map counts as 0. The check is <=, so an event with the same
            // updatedAt as the last one applied for that user is applied again; an older one
            // returns false through the checks below.
            if ((reactionInfo.userUpdatedAtMap[reactionEvent.userId] ?: 0L) <= reactionEvent.updatedAt) {
                reactionInfo.userUpdatedAtMap[reactionEvent.userId] = reactionEvent.updatedAt

                synchronized(reactionInfo.userIds) {
                    // Removing before adding keeps each user id at most once, so a repeated ADD
                    // does not duplicate it.
                    reactionInfo.userIds.remove(reactionEvent.userId)
                    if (EventAction.ADD == reactionEvent.action) {
                        reactionInfo.userIds.add(reactionEvent.userId)
                    }
                }

                // A reaction is dropped once a DELETE leaves it with no users.
                if (reactionEvent.action == EventAction.DELETE && reactionInfo.userIds.toList().isEmpty()) {
                    synchronized(reactions) { reactions.remove(reactionInfo) }
                }

                return true
            }
        }

        // Only an ADD creates a reaction; a DELETE for an unknown key returns false.
        if (reactionInfo == null && reactionEvent.action == EventAction.ADD) {
            val newReaction = ReactionInfo(reactionEvent)
            synchronized(reactions) { reactions.add(newReaction) }

            return true
        }

        return false
    }

    fun applyParentMessage(parentMessage: BaseMessage): Boolean {
        Logger.logVerbose("BaseMessage::applyParentMessage(). parentMessageId: ${parentMessage.messageId}")
        if (parentMessageId != parentMessage.messageId) {
            Logger.logWarning("parent is not applied : parentMessageId doesn't match")
            return false
        }
        val currentParent = this.parentMessage
        // A parent with equal updatedAt replaces the current one; only a strictly older one is
        // rejected.
        if (currentParent != null && currentParent.updatedAt > parentMessage.updatedAt) {
            Logger.logWarning("parent is not applied : parentMessage is older than current parent message")
            return false
        }
        this.parentMessage = parentMessage
        return true
    }

    fun applyThreadInfoUpdate(threadInfoUpdateEvent: ThreadInfoUpdateEvent): Boolean {
        Logger.logDebug("messageId: $messageId, eventMessageId: ${threadInfoUpdateEvent.messageId}")
        if (threadInfoUpdateEvent.messageId != messageId) return false

        // Checked before ThreadInfo(context) is built below.
        if (!initialized) return false

        if (threadInfoUpdateEvent.threadInfo != null) {
            if (threadInfo == null) {
                threadInfo = ThreadInfo(context)
            }
            return threadInfo?.merge(threadInfoUpdateEvent.threadInfo) ?: false
        }

        // An event with no threadInfo matches and is accepted without changing anything.
        return true
    }

    fun applyPayloadFilter(filter: MessagePayloadFilter) {
        if (!filter.includeMetaArray) {
            metaArrays.clear()
        }

        if (!filter.includeReactions) {
            reactions.clear()
        }

        if (!filter.includeThreadInfo) {
            threadInfo = null
        }

        if (!filter.includeParentMessageInfo) {
            parentMessage = null
        }
    }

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
                // SUBMITTED with no feedback is stored as NO_FEEDBACK, so SUBMITTED set here
                // always has errorInfo.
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
     * Results follow the order of keys, taking the first match per key; missing keys are skipped,
     * and a repeated key adds the same entry twice.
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

    open fun toJson(): JsonData {
        val jsonObject = JsonData()
        jsonObject.putString("channel_url", channelUrl)
        jsonObject.putString("channel_type", channelType.value)
        jsonObject.putIfNotNull("req_id", requestId)
        // putNumber takes the value first and the key second, unlike putString.
        jsonObject.putNumber(messageId, "message_id")
        jsonObject.putNumber(parentMessageId, "parent_message_id")
        jsonObject.putNumber(createdAt, "created_at")
        jsonObject.putNumber(updatedAt, "updated_at")
        // message, data, customType and mentionType go through their getters, so values from the
        // create or scheduled params are written.
        jsonObject.putString("message", message)
        jsonObject.putString("data", data)
        jsonObject.putString("custom_type", customType)
        jsonObject.putString("mention_type", mentionType.value)
        jsonObject.putIfNotNull("mentioned_message_template", mentionedMessageTemplate)
        jsonObject.putNumber(messageSurvivalSeconds, "message_survival_seconds")
        jsonObject.putBoolean("is_global_block", isGlobalBlock)
        jsonObject.putNumber(errorCode, "error_code")
        jsonObject.putIfNotNull("thread_info", threadInfo?.toJson())
        jsonObject.putBoolean("is_op_msg", isOperatorMessage)
        jsonObject.putString("request_state", sendingStatus.value)
        jsonObject.putBoolean("is_reply_to_channel", isReplyToChannel)

        jsonObject.putIfNotNull("user", _sender?.toJsonObject())
        // Writes the stored lists, not the mentionedUserIds or mentions getters, so ids held only
        // in the create params are not written.
        jsonObject.putList("mentioned_user_ids", mentionedUserIdList.toList())
        jsonObject.putList("mentioned_users", mentionedUsers.toList().map { it.toJsonObject() })
        jsonObject.putList("reactions", reactions.toList().map { it.toJson() })
        jsonObject.putList("sorted_metaarray", metaArrays.map { it.toJson() })
        jsonObject.putIfNotNull("og_tag", ogMetaData?.toBundle())
        jsonObject.putIfNotNull("apple_critical_alert_options", appleCriticalAlertOptions?.toBundle())
        jsonObject.putIfNotNull("parent_message_info", parentMessage?.toJson())
        jsonObject.putBoolean("auto_resend_registered", autoResendRegistered)
        // The scheduled keys are written only when extraInfo is set.
        val scheduledMessageInfo = extraInfo
        if (scheduledMessageInfo != null) {
            jsonObject.putNumber(scheduledMessageInfo.scheduledMessageId, "scheduled_message_id")
            jsonObject.putNumber(scheduledMessageInfo.scheduledAt, "scheduled_at")
            jsonObject.putIfNotNull("scheduled_status", scheduledMessageInfo.status.value)
            jsonObject.putElement(
                "scheduled_params",
                GsonHolder.convertToJson(scheduledMessageInfo.scheduledMessageParams)
            )
        }
        jsonObject.putBoolean("silent", silent)
        jsonObject.putBoolean("force_update_last_message", forceUpdateLastMessage)

        val messageEventsJson = messageEvents?.let { events ->
            JsonData().apply {
                putBoolean("send_push_notification", events.sendPushNotification)
                putBoolean("update_unread_count", events.updateUnreadCount)
                putBoolean("update_last_message", events.updateLastMessage)
            }
        }
        jsonObject.putIfNotNull("message_events", messageEventsJson)
        jsonObject.putIfNotNull("extended_message", extendedMessage)
        jsonObject.putIfNotNull("extended_message_payload", extendedMessagePayload)
        jsonObject.putString("message_status", notificationMessageStatus.value)
        // NOT_APPLICABLE leaves out the key, NO_FEEDBACK writes an empty object, and SUBMITTED
        // writes id, rating and an optional comment. A null errorInfo also leaves out the key.
        val feedbackJson = when (feedbackStatus) {
            FeedbackStatus.NOT_APPLICABLE -> null
            FeedbackStatus.NO_FEEDBACK -> JsonData()
            FeedbackStatus.SUBMITTED -> errorInfo?.let { feedback ->
                JsonData().apply {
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
     * Uses the same three identity fields as equals plus messageType.
     */
    final override fun hashCode() = hashValues(messageId, channelUrl, createdAt, messageType)

    final override fun equals(other: Any?): Boolean {
        if (other !is BaseMessage) {
            return false
        }
        if (messageId == other.messageId &&
            channelUrl == other.channelUrl &&
            createdAt == other.createdAt
        ) {
            // Two messages that both still have messageId 0 (not yet given an id) match only when
            // messageType also matches; once an id is set, messageId, channelUrl and createdAt
            // alone decide.
            return if (messageId == 0L && other.messageId == 0L) messageType == other.messageType else true
        }
        return false
    }

    fun toShortString() = "BaseMessage(reqId='$requestId', requestId='$messageType', messageId=$messageId, message=$message, sendingStatus=$sendingStatus, createdAt=$createdAt)"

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
}
