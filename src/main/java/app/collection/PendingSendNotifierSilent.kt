/*
 * Follows the same flow as PendingSendNotifier but without the verbose log line. An error goes to
 * the optional callback; otherwise the callback gets the messages and the sent messages are
 * announced to the constructor's collection.
 */
package app.collection

import app.channel2.BaseChannel
import app.chat.listeners.MessageBatchCallback
import app.error.ServiceException
import java.util.concurrent.atomic.AtomicReference

internal class PendingSendNotifierSilent(
    private val error: AtomicReference<ServiceException?>,
    private val collection: BaseMessageCollection<BaseChannel>,
    private val handler: MessageBatchCallback?,
    private val result: AtomicReference<MessageBatch>,
) : (BaseMessageCollection<BaseChannel>) -> Unit {

    /**
     * The invoke argument is unused. When error is null, result must already hold a batch, because
     * its fields are read directly.
     */
    override fun invoke(collection: BaseMessageCollection<BaseChannel>) {
        val collectionError = error.get()
        val callback = handler
        if (null != collectionError) {
            callback?.onMessageBatch(messages = null, collectionError)
        } else {
            val messages = result.get().messages
            callback?.onMessageBatch(messages, error = null)
            val sentMessages = result.get().sentMessages
            // Sent messages are announced even when no callback is set. An empty list sends
            // nothing.
            if (sentMessages.isNotEmpty()) {
                this.collection.notifyMessagesUpdated(
                    CollectionEventSource.EVENT_MESSAGE_SENT,
                    sentMessages,
                    true
                )
            }
        }
    }
}
