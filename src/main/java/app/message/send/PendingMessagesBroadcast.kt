/*
 * Delivers each pending upsert result to a listener's onUserEvent in list order; an empty list
 * delivers nothing.
 */
package app.message.send

import app.channel.ChannelEventListener
import app.chat.job.MessageUpsertResult

internal class PendingMessagesBroadcast(
    val pendingMessages: List<MessageUpsertResult>
): ((ChannelEventListener)->Unit) {
    override fun invoke(listener: ChannelEventListener) {
        for (m in pendingMessages) {
            listener.onUserEvent(m)
        }
    }
}
