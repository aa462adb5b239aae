package app.channel2

import app.message.send.MessageChunk

/**
 * Puts the message chunk that starts earliest first.
 */
class ChunkStartComparator : Comparator<MessageChunk> {
    override fun compare(a: MessageChunk, b: MessageChunk): Int = a.startTs.compareTo(b.startTs)
}
