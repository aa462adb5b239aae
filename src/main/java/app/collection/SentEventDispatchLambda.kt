/*
 * Reports the captured messages as updated on the captured collection, with EVENT_MESSAGE_SENT as
 * the source. The collection passed in as the argument is unused.
 */
package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class SentEventDispatchLambda(
    private val eventSource: BaseMessageCollection<*>,
    private val messages: List<BaseMessage>
) : (BaseMessageCollection<*>) -> Unit {

    override fun invoke(p: BaseMessageCollection<*>) {
        eventSource.notifyMessagesUpdated(
            CollectionEventSource.EVENT_MESSAGE_SENT,
            messages, true
        )
    }
}
