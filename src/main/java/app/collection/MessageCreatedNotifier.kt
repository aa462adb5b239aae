/*
 * When invoked, reports one pending local message as added to the captured collection, under the
 * LOCAL_MESSAGE_PENDING_CREATED source; the argument passed in is unused.
 */
package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class MessageCreatedNotifier(private val collection: BaseMessageCollection<BaseChannel>,
                                                     private val message: BaseMessage): (BaseMessageCollection<BaseChannel>) -> Unit {
    override fun invoke(it: BaseMessageCollection<BaseChannel>) {
        collection.notifyMessagesAdded(CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
            listOf(message), true)
    }
}
