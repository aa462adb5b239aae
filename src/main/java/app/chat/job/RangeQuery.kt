/*
 * Given a group channel, it caches a message chunk from start to end with the inclusive flag and
 * returns the result.
 */
package app.chat.job

import app.channel2.GroupChannel
import app.message.send.MessageChunk

class RangeQuery(val start: Long, val end: Long, val inclusive: Boolean) : (GroupChannel) -> Any? {
    override fun invoke(input: GroupChannel): Any {
        return input.cacheMessageChunk(MessageChunk(this.start, this.end, this.inclusive))
    }
}
