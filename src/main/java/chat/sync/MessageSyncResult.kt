/*
 * Data class holding one MessageSync outcome: the direction, the resulting chunk if any, and two
 * Boolean flags.
 */
package chat.sync

import app.message.send.MessageChunk

data class MessageSyncResult(
    val direction: MessageSync.Direction,
    val newMessageChunk: MessageChunk?,
    val runLoopAgain: Boolean,
    val isChunkExtended: Boolean
)
