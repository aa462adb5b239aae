package app.chat.query

import app.channel2.MessageTypeFilter
import app.log.Logger
import filter.MessagePayloadFilter

/**
 * Base class for message list query params.
 */
open class BaseMessageListParams internal constructor() {
    /**
     * The number of messages to retrieve before the starting message. Defaults to 0.
     */
    @JvmField
    var previousResultSize = 0

    /**
     * The number of messages to retrieve after the starting message. Defaults to 0.
     */
    @JvmField
    var nextResultSize = 0
    internal var customType: String? = null

    @JvmField
    var customTypeList: ArrayList<String>? = null
    /**
     * Read-only snapshot of customTypeList; each read makes a new copy, so changes to the result
     * do not reach the params.
     */
    var customTypes: List<String>?
        get() = customTypeList?.toList()
        set(value) { customTypeList = value?.let(::ArrayList) }

    /**
     * The list of sender ids to filter messages.
     */
    var senderUserIds: List<String>? = null

    /**
     * Whether the result is inclusive. Defaults to `false`.
     */
    var isInclusive = false

    /**
     * If `true`, messages are retrieved in a reverse order. Defaults to `false`.
     */
    var isReverse = false

    var inclusive: Boolean
        get() = isInclusive
        @JvmName("updateInclusive")
        set(value) { isInclusive = value }

    val reverse: Boolean get() = isReverse

    /** A full page before the starting point: more may come before it. */
    val threshold: Int get() = previousResultSize

    /**
     * The message type filter. Defaults to [MessageTypeFilter.ALL].
     */
    var messageType = MessageTypeFilter.ALL

    /**
     * The filter for [MessagePayloadFilter] of a message object in the message list.
     */
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter(false, false, false, false)
    /**
     * Resolves the single customType and the customTypes list into one list. The single customType
     * is used only when customTypes is null; if both are set, customTypes wins and a warning is
     * logged. With neither set, the result is an empty list, never null.
     */
    internal val refinedCustomTypes: List<String>
        get() {
            val type = customType
            if (customTypes == null && type != null) {
                return listOf(type)
            }
            if (customType != null) {
                Logger.warn("customType value $customType will be overwritten by customTypes value.")
            }
            return customTypes ?: listOf()
        }

    /**
     * Includes refinedCustomTypes, so calling this while both customType and customTypes are set
     * logs the overwrite warning.
     */
    override fun toString(): String {
        return "BaseMessageListParams(" +
                "previousResultSize=$previousResultSize, " +
                "nextResultSize=$nextResultSize, " +
                "messageType=$messageType, " +
                "customType=$customType, " +
                "customTypes=$customTypes, " +
                "senderUserIds=$senderUserIds, " +
                "inclusive=$isInclusive, " +
                "reverse=$isReverse, " +
                "messagePayloadFilter=$messagePayloadFilter, " +
                "refinedCustomTypes=$refinedCustomTypes" +
                ")"
    }
}

private fun Logger.warn(msg: String) = logWarn(msg)
