/*
 * Predicate matching any message whose messageId equals the captured message's messageId.
 */
package app.collection

import message.BaseMessage

internal class MessageMatcher(
    private val message: BaseMessage,
) : (BaseMessage) -> Boolean {
    override fun invoke(msg2: BaseMessage): Boolean = msg2.messageId == message.messageId
}
