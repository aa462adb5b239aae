/*
 * Filters for group channel change logs; empty and frozen channels are included by default.
 */
package app.chat.query

data class GroupChannelChangeLogsParams internal constructor(
    val customTypes: List<String>? = null,
    var includeEmpty: Boolean = true,
    var includeFrozen: Boolean = true,
    var includeChatNotification: Boolean = false
)
