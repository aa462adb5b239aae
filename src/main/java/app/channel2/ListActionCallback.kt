/*
 * Holds a batch of messages and an optional error, then delivers both unchanged to the
 * MessageBatchCallback passed when invoked.
 */
package app.channel2

import app.error.ServiceException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.MessageBatchCallback
import message.BaseMessage

class ListActionCallback(
    private val items: List<BaseMessage>,
    private val callback: ServiceException?
) : Lambda<Unit>(1), (MessageBatchCallback) -> Unit {
    override fun invoke(handler: MessageBatchCallback) {
        handler.onMessageBatch(items, callback)
    }
}
