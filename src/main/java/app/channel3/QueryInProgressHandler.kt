/*
 * Invoking it fails the callback immediately with a null list and a ServiceException reporting a
 * query in progress.
 */
package app.channel3

import app.chat.listeners.MessageBatchCallback
import app.error.ServiceException

internal object QueryInProgressHandler : (MessageBatchCallback) -> Unit {
    override fun invoke(dispatch: MessageBatchCallback) {
        dispatch.onMessageBatch(
            null,
            ServiceException("Query in progress.", 800170)
        )
    }
}
