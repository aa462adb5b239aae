/*
 * Holds message-list query settings on top of BaseMessageListParams and decides whether one
 * message fits them. matches runs the type, sender, custom-type and reply checks in turn, returns
 * false at the first that fails, and logs why through the file-private debug logger. copy builds
 * an instance with its own lists and a copied payload filter. copyWithDefaults builds one from a
 * defaults instance, taking only the fields chosen by a bit mask. countMessagesExcluding is a
 * standalone counting helper.
 */
package app.chat.query

import app.channel2.MessageTypeFilter
import app.log.Logger
import message.AdminMessage
import message.BaseMessage
import message.FileMessage
import message.ReplyMode
import message.UserMessage

class MessageListParams: BaseMessageListParams() {
    var replyType: ReplyMode = ReplyMode.NONE

    var showSubchannelMessagesOnly: Boolean = false

    /**
     * A messageType other than USER, FILE or ADMIN lets every message class through. The sender
     * and custom-type checks are skipped when their lists are null or empty.
     */
    fun matches(message: BaseMessage): Boolean {
        if ((this.messageType == MessageTypeFilter.USER && message !is UserMessage)
            || (this.messageType == MessageTypeFilter.FILE && message !is FileMessage)
            || (this.messageType == MessageTypeFilter.ADMIN && message !is AdminMessage)
        ) {
            Logger.log("++ Message's message type value doesn't match")
            return false
        }

        val senderUserIds = this.senderUserIds
        if (!senderUserIds.isNullOrEmpty()) {
            val sender = message.sender
            val senderId = sender?.userId

            // When a sender filter is set, a message with no sender or a null user id always
            // fails.
            if (senderId == null) {
                Logger.log("++ Message's sender id doesn't belongs to this filter")
                return false
            } else if (!senderUserIds.contains(senderId)) {
                Logger.log("++ Message's sender id doesn't belongs to this filter")
                return false
            }
        }

        if (!this.refinedCustomTypes.isNullOrEmpty()) {
            // "*" in the list accepts every custom type. Otherwise the message's customType must
            // appear as given, so a list of ["a"] rejects customType "b".
            if (!this.refinedCustomTypes.contains("*") && !this.refinedCustomTypes.contains(message.customType)) {
                Logger.log("++ Message's custom type doesn't belongs to this custom types filter")
                return false
            }
        }

        // NONE admits only messages with parentMessageId of 0 or less. ONLY_REPLY_TO_CHANNEL also
        // admits replies flagged isReplyToChannel. Any other mode admits every reply.
        when (replyType) {
            ReplyMode.NONE -> {
                if (message.parentMessageId > 0) {
                    Logger.log("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}")
                    return false
                }
            }
            ReplyMode.ONLY_REPLY_TO_CHANNEL -> {
                if (message.parentMessageId > 0) {
                    if (!message.isReplyToChannel) {
                        Logger.log("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}, isReplyToChannel: ${message.isReplyToChannel}")
                        return false
                    }
                }
            }

            else -> {
            }
        }

        return true
    }

    /**
     * customTypes is filled from refinedCustomTypes rather than the raw customTypes, and a null
     * messageType becomes ALL, so the copy can differ from the source in those two fields.
     */
    fun copy(): MessageListParams {
        val copiedCustomTypes = ArrayList(refinedCustomTypes)

        val messageListParams = MessageListParams()
        messageListParams.previousResultSize = previousResultSize
        messageListParams.nextResultSize = nextResultSize
        messageListParams.messageType = messageType ?: MessageTypeFilter.ALL
        messageListParams.customTypes = ArrayList(copiedCustomTypes)
        // Null stays null; otherwise a new list is made so later changes to the source do not
        // reach the copy.
        messageListParams.senderUserIds = senderUserIds?.let { ArrayList(it).toList() }
        messageListParams.isInclusive = isInclusive
        messageListParams.isReverse = isReverse
        messageListParams.messagePayloadFilter = messagePayloadFilter.copy()
        messageListParams.replyType = replyType
        messageListParams.showSubchannelMessagesOnly = showSubchannelMessagesOnly

        return messageListParams
    }

    override fun toString(): String {
        return "MessageListParams(replyType=$replyType, showSubchannelMessagesOnly=$showSubchannelMessagesOnly) ${super.toString()}"
    }

    companion object {

        // values whose bit is set in updateBits are taken from defaults, the others are left empty
        @JvmStatic
        fun copyWithDefaults(
            defaults: MessageListParams,
            updateBits: Int
        ): MessageListParams {
            // Each bit selects one field. For example, updateBits 0x41 takes previousResultSize
            // and isInclusive from defaults, leaves nextResultSize at 0 and isReverse false, and
            // sets senderUserIds to null.
            val previousResultSize = if ((updateBits and 0x1) != 0) defaults.previousResultSize else 0
            val nextResultSize = if ((updateBits and 0x2) != 0) defaults.nextResultSize else 0
            val messageType = if ((updateBits and 0x4) != 0) defaults.messageType else null
            val customType = if ((updateBits and 0x8) != 0) defaults.customType else null
            val customTypes = if ((updateBits and 0x10) != 0) defaults.refinedCustomTypes else null
            val senderUserIds = if ((updateBits and 0x20) != 0) defaults.senderUserIds else null
            val isInclusive = if ((updateBits and 0x40) != 0) defaults.isInclusive else false
            val isReverse = if ((updateBits and 0x80) != 0) defaults.isReverse else false
            val messagePayloadFilter =
                if ((updateBits and 0x100) != 0) defaults.messagePayloadFilter else null
            val replyType = if ((updateBits and 0x200) != 0) defaults.replyType else null
            val showSubchannelMessagesOnly =
                if ((updateBits and 0x400) != 0) defaults.showSubchannelMessagesOnly else false

            val messageListParams = MessageListParams()
            messageListParams.previousResultSize = previousResultSize
            messageListParams.nextResultSize = nextResultSize
            // Without bits 0x4, 0x100 and 0x200 these values are null and the fields keep their
            // initial values.
            messageType?.let { messageListParams.messageType = it }
            // Unlike messageType, a cleared 0x20 bit assigns null here instead of keeping the
            // initial value.
            messageListParams.senderUserIds =
                senderUserIds?.toList()
            messageListParams.isInclusive = isInclusive
            messageListParams.isReverse = isReverse
            messagePayloadFilter?.let { messageListParams.messagePayloadFilter = it.copy() }
            replyType?.let { messageListParams.replyType = it }
            messageListParams.showSubchannelMessagesOnly = showSubchannelMessagesOnly

            // Refine-up custom type fields
            val (refinedCustomTypes, refinedCustomType) =
                resolveUpdated(
                    defaults.customTypes,
                    customTypes,
                    defaults.customType,
                    customType,
                )

            // Only non-null results of resolveUpdated are applied; otherwise customTypes and
            // customType keep a fresh instance's values.
            if (refinedCustomTypes != null) {
                messageListParams.customTypes = ArrayList(refinedCustomTypes.toList())
            }

            if (refinedCustomType != null) {
                messageListParams.customType = refinedCustomType
            }

            return messageListParams
        }

        // returns the number of given messages whose id differs from the given id
        @JvmStatic
        fun countMessagesExcluding(
            id: Long,
            messages: List<BaseMessage>
        ): Int {
            var count = 0
            // Every element is visited, so duplicates count each time: id 5 over ids [5, 7, 5, 9]
            // gives 2, and an empty list gives 0.
            messages.onEach { item ->
                if (item.messageId != id) {
                    count++
                }
            }
            return count
        }
    }
}

/**
 * A file-private alias that sends the match-failure messages to logDebug.
 */
private fun Logger.log(msg: String) = logDebug(msg)
