package app.chat.query

import filter.MessagePayloadFilter
import message.ReplyMode

data class MessageChangeLogsParams(
    var messagePayloadFilter: MessagePayloadFilter =
        MessagePayloadFilter(false, false, false, false),
    val replyType: ReplyMode = ReplyMode.NONE
) {
    /**
     * Copying the filter means later changes to the caller's instance do not reach these params.
     */
    init {
        // keep a private copy of the given filter
        messagePayloadFilter = messagePayloadFilter.copy()
    }
}
