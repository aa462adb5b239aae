/*
 * When invoked, notifies the captured collection that the captured messages were updated, with
 * EVENT_MESSAGE_SENT as the source. The argument it receives plays no part.
 */
package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class SentEventEmitLambda(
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
