/*
 * Function object run over a group channel that sets the shared flag to false when the channel's
 * current voiceSession chunk contains the stored timestamp.
 */
package chat.sync

import app.channel2.GroupChannel
import kotlin.jvm.internal.Ref

internal class ClearMergeFlag(
    private val timestamp: Long,
    private val flag: Ref.BooleanRef
) : (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        val chunk = groupChannel.voiceSession
        // With no current chunk, or a chunk not containing the timestamp, the flag keeps whatever
        // value the caller gave it; this class never sets it to true.
        if (chunk != null) {
            if (chunk.contains(ts = timestamp)) {
                flag.element = false
            }
        }
    }
}
