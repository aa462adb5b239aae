/*
 * Read-only settings for a keyword message search, with a timestamp range, optional channel
 * filters and a result order.
 */
package app.chat.query

import app.channel3.MessageSearchOrder

data class MessageSearchQueryParams(
    val keyword: String,
    val reverse: Boolean,
    val exactMatch: Boolean,
    val limit: Int,
    val messageTimestampFrom: Long,
    val messageTimestampTo: Long,
    val channelUrl: String?,
    val channelCustomType: String?,
    val order: MessageSearchOrder,
    val advancedQuery: Boolean,
    val targetFields: List<String>?,
)
