/*
 * Delivers a batch outcome to an optional callback and then announces any sent messages as
 * updates. The error and the result are read from AtomicReferences filled elsewhere before invoke
 * runs.
 */
package app.collection

import app.channel2.BaseChannel
import app.chat.listeners.MessageBatchCallback
import app.error.ServiceException
import app.log.Logger
import java.util.concurrent.atomic.AtomicReference

internal class PendingSendNotifier(
    private val error: AtomicReference<ServiceException?>,
    private val collection: BaseMessageCollection<BaseChannel>,
    private val handler: MessageBatchCallback?,
    private val result: AtomicReference<MessageBatch>,
) : (BaseMessageCollection<BaseChannel>) -> Unit {

    /**
     * The invoke argument is not used; updates go to the constructor's collection. When no error
     * is set, result must already hold a batch, because its fields are read directly.
     */
    override fun invoke(collection: BaseMessageCollection<BaseChannel>) {
        val collectionError = error.get()
        val callback = handler
        if (null != collectionError) {
            // If an error is set, the callback gets null messages and no sent-message update
            // happens.
            callback?.onMessageBatch(messages = null, collectionError)
        } else {
            val messages = result.get().messages
            callback?.onMessageBatch(messages, error = null)
            val sentMessages = result.get().sentMessages
            // Sent messages are announced even when no callback is set. An empty list sends
            // nothing.
            if (sentMessages.isNotEmpty()) {
                Logger.logVerbose("notify updated (SENT)")
                this.collection.notifyMessagesUpdated(
                    CollectionEventSource.EVENT_MESSAGE_SENT,
                    sentMessages,
                    true
                )
            }
        }
    }
}
