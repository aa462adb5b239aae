/*
 * Keeps only UserMessage instances, whose polls getMinPollUpdatedAt then reads.
 */
package app.collection

import message.BaseMessage
import message.UserMessage

internal object PollMessageFilter : (BaseMessage) -> Boolean {
    override fun invoke(message: BaseMessage): Boolean = message is UserMessage
}
