/*
 * Reports a collection's initialization state to a batch callback, either as an error or as an
 * empty success. It keeps the group channel collection typed as its base class and, on each call,
 * maps initState to one of three outcomes.
 */
package app.collection

import app.channel2.BaseChannel
import app.chat.listeners.MessageBatchCallback
import app.error.ServiceException

internal class CollectionStateCheck(
    collection: GroupChannelCollection,
) : Function1<MessageBatchCallback, Unit> {

    private val collection: BaseMessageCollection<BaseChannel> = collection

    override fun invoke(handler: MessageBatchCallback) {
        // CREATED, INITIALIZE_STARTED and INITIALIZED_CACHE fail with code 800100, and DISPOSED
        // fails with 800600. Every other state gets an empty list and a null error.
        when (collection.initState) {
            InitState.CREATED,
            InitState.INITIALIZE_STARTED,
            InitState.INITIALIZED_CACHE,
            -> {
                handler.onMessageBatch(messages = null, ServiceException("Collection has not been initialized.", 800100))
            }
            InitState.DISPOSED -> {
                handler.onMessageBatch(messages = null, ServiceException("Collection has been disposed.", 800600))
            }
            else -> {
                handler.onMessageBatch(emptyList(), error = null)
            }
        }
    }
}
