/*
 * When invoked, tells the captured collection that the captured messages were added, with
 * MESSAGE_FILL as the source. The collection passed as the argument is ignored.
 */
package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class FillEventDispatchLambda(
    private val eventSource: BaseMessageCollection<*>,
    private val messages: List<BaseMessage>
) : (BaseMessageCollection<*>) -> Unit {

    override fun invoke(p: BaseMessageCollection<*>) {
        eventSource.notifyMessagesAdded(CollectionEventSource.MESSAGE_FILL, messages, true)
    }
}
