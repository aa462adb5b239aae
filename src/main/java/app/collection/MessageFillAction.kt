/*
 * When invoked, reports the captured messages as added to the captured collection under the
 * MESSAGE_FILL source; its argument is unused.
 */
package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class MessageFillAction(private val collection: BaseMessageCollection<BaseChannel>,
                                 private val messages: ArrayList<BaseMessage>) : (BaseMessageCollection<BaseChannel>) -> Unit {
    override fun invoke(it: BaseMessageCollection<BaseChannel>) {
        collection.notifyMessagesAdded(CollectionEventSource.MESSAGE_FILL, messages, true)
    }
}
