package filter

/**
 * Which optional parts of a chat message a query keeps; a message drops each part that is not
 * included (BaseMessage.applyPayloadFilter).
 */
data class MessagePayloadFilter(
    val includeMetaArray: Boolean = false,
    val includeReactions: Boolean = false,
    val includeParentMessageInfo: Boolean = false,
    val includeThreadInfo: Boolean = false,
)
