/*
 * Announces a fixed list of messages as sent, patched into the collection given at construction.
 */
package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class MessageSentNotifier(
    private val collection: BaseMessageCollection<*>,
    messages: List<BaseMessage>,
) : Function1<BaseMessageCollection<*>, Unit> {

    private val messages: List<BaseMessage> = messages

    /**
     * The invoke argument is ignored, and the notification always goes to the collection held in
     * the property.
     */
    override fun invoke(collection: BaseMessageCollection<*>) {
        this.collection.notifyMessagesUpdated(
            CollectionEventSource.EVENT_MESSAGE_SENT,
            messages,
            true
        )
    }
}
