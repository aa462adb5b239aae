/*
 * Invoking this object delivers an empty message list and a null error.
 */
package app.channel3

import app.chat.listeners.MessageBatchCallback

internal object EmptyResultHandler : (MessageBatchCallback) -> Unit {
    override fun invoke(dispatch: MessageBatchCallback) {
        dispatch.onMessageBatch(emptyList(), null)
    }
}
