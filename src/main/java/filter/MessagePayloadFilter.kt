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
) {
    /** The query parameters that ask the server for the included parts. */
    fun toParams(): Map<String, String> = mapOf(
        "with_sorted_meta_array" to includeMetaArray.toString(),
        "include_reactions" to includeReactions.toString(),
        "include_parent_message_info" to includeParentMessageInfo.toString(),
        "include_thread_info" to includeThreadInfo.toString(),
    )
}
