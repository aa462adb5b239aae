/*
 * Reusable function object that resets a group channel's message chunk, shared through its
 * companion instance.
 */
package app.chat.job

import app.channel2.GroupChannel

internal class ResetChunkFunction : Function1<GroupChannel, Unit> {
    companion object {
        val resetChunk: ResetChunkFunction = ResetChunkFunction()
    }

    override fun invoke(groupChannel: GroupChannel) {
        groupChannel.resetMessageChunk()
    }
}
