package app.collection

import message.BaseMessage
import java.util.concurrent.Callable

/**
 * Drops a message deleted from the local cache out of the collection, and tells the listener
 * when it was shown.
 */
internal class MessageDeleteTask(
    private val collection: BaseMessageCollection<*>,
    private val deletedMessage: BaseMessage,
) : Callable<Unit> {
    override fun call() {
        val removed = synchronized(collection.cachedMessages) {
            collection.cachedMessages.messages.remove(deletedMessage)
        }
        if (removed) {
            collection.notifyMessagesDeleted(CollectionEventSource.EVENT_MESSAGE_DELETED, listOf(deletedMessage), true)
        }
    }
}
