package app.channel2

import app.message.send.MessageChunk

/**
 * Puts the message chunk that ends latest first.
 */
class ChunkEndComparator : Comparator<MessageChunk> {
    override fun compare(a: MessageChunk, b: MessageChunk): Int = b.endTs.compareTo(a.endTs)
}
