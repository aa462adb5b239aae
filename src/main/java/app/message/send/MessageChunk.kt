/*
 * Tracks a closed timestamp range of loaded messages together with a prevSyncDone flag, and
 * combines such ranges. The factory builds a chunk from a list already sorted by createdAt, and
 * merge then grows it in place whenever another chunk overlaps or touches it. contains, covers and
 * intersects all treat both ends as inclusive. Because merge mutates startTs, endTs and the flag,
 * equals and hashCode give different results after a merge.
 */
package app.message.send

import app.log.LogCategory
import app.log.Logger
import message.BaseMessage
import kotlin.math.max
import kotlin.math.min

class MessageChunk(
    var startTs: Long,

    var endTs: Long,

    var prevSyncDone: Boolean,
) {
    /**
     * Both bounds are inclusive, so a chunk [100-200] contains 100 and 200.
     */
    fun contains(ts: Long) = ts in startTs..endTs

    fun contains(messageList: List<BaseMessage>) = covers(messageList)

    /**
     * True only when the earliest and the latest createdAt both fall inside the range, and an
     * empty list gives false. Example: [100-200] covers messages at 120 and 200, but not messages
     * at 90 and 150.
     */
    fun covers(messageList: List<BaseMessage>): Boolean {
        if (messageList.isEmpty()) return false

        val min = messageList.minOf { it.createdAt }
        val max = messageList.maxOf { it.createdAt }
        return (this.startTs <= min && this.endTs >= max)
    }

    /**
     * Closed-interval overlap test, checked from whichever chunk starts first. Touching ends
     * count, so [100-200] and [200-300] intersect.
     */
    fun intersects(messageChunk: MessageChunk): Boolean {
        val sTs = messageChunk.startTs
        val eTs = messageChunk.endTs
        return if (this.startTs <= sTs) {
            this.endTs >= sTs
        } else {
            this.startTs <= eTs
        }
    }

    /**
     * A chunk that overlaps or touches the target is never older; otherwise the one with the
     * smaller start is older.
     */
    fun isOlderThan(messageChunk: MessageChunk): Boolean {
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "$this isOlderThan target $messageChunk, intersects : ${intersects(messageChunk)}")
        if (intersects(messageChunk)) return false
        return this.startTs < messageChunk.startTs
    }

    fun merge(other: MessageChunk?): Boolean {
        if (other == null) return false
        Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "merge $this with target $other, intersects : ${intersects(other)}")
        // The merged chunk keeps the flag of whichever chunk starts earlier, because the new start
        // comes from that chunk; equal starts OR the two flags. Example: this [100-200,false]
        // merged with [50-150,true] becomes [50-200,true].
        if (intersects(other)) {
            this.prevSyncDone = when {
                other.startTs < startTs -> other.prevSyncDone
                other.startTs > startTs -> prevSyncDone
                else -> prevSyncDone || other.prevSyncDone
            }
            this.startTs = min(startTs, other.startTs)
            this.endTs = max(endTs, other.endTs)
            return true
        }
        return false
    }

    companion object MessageChunkFactory {

        fun create(messages: List<BaseMessage>): MessageChunk? {
            return create(messages, false)
        }

        fun create(messages: List<BaseMessage>, prevSyncDone: Boolean): MessageChunk? {
            Logger.logDevDefault("messages count: ${messages.size}, prevSyncDone: $prevSyncDone")
            if (messages.isEmpty()) return null

            // Only the first and last elements are read, so the list must already be sorted by
            // createdAt. Taking the min and max of those two accepts both ascending and descending
            // lists.
            val startTs = min(messages.first().createdAt, messages.last().createdAt)
            val endTs = max(messages.first().createdAt, messages.last().createdAt)
            return MessageChunk(startTs, endTs, prevSyncDone)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageChunk

        if (startTs != other.startTs) return false
        if (endTs != other.endTs) return false
        return prevSyncDone == other.prevSyncDone
    }

    override fun hashCode(): Int {
        var result = startTs.hashCode()
        result = 31 * result + endTs.hashCode()
        result = 31 * result + prevSyncDone.hashCode()
        return result
    }

    override fun toString(): String {
        return with(StringBuilder()) {
            append("MessageChunk(")
            append("range=[$startTs-$endTs]")
            append(", prevSyncDone=$prevSyncDone")
            append(')')
        }.toString()
    }
}
