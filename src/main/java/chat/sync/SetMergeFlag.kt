/*
 * Function object run over a group channel that offers the chunk to cacheMessageChunk. When a
 * merge is reported, it sets the shared flag to true and refreshes the channel cache. It only ever
 * sets the flag to true, the opposite of ClearMergeFlag.
 */
package chat.sync

import app.channel2.GroupChannel
import app.log.LogCategory
import app.log.Logger.log
import app.message.send.MessageChunk
import kotlin.jvm.internal.Ref

internal class SetMergeFlag(
    private val chunk: MessageChunk,
    private val flag: Ref.BooleanRef,
    private val sync: MessageSync
) : (GroupChannel) -> Unit {

    override fun invoke(groupChannel: GroupChannel) {
        log(LogCategory.MESSAGE_SYNC, "currentChunk: ${groupChannel.voiceSession}, newMessageChunk: $chunk")

        val merged = groupChannel.cacheMessageChunk(chunk)
        if (merged) {
            flag.element = true
            log(LogCategory.MESSAGE_SYNC, "mergedChunk: ${groupChannel.voiceSession}")
            // Refreshes sync.channel, the channel the sync was built for, rather than the
            // groupChannel argument.
            sync.channelManager.channelCache.refreshChannel(sync.channel, true)
        }
    }

}
