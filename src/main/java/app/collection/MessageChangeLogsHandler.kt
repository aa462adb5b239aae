package app.collection

import app.error.ServiceException
import app.message.send.MessageRepository
import app.util.Either
import chat.sync.BaseSync
import chat.sync.MessageChangeLogsResult

/**
 * Kind 1 of the R8 holder app.chat.ChatEventListener: applies a message change-log result to its collection. The
 * token is stored first, so the next request starts from it even if applying the changes throws; a failure is dropped.
 */
internal class MessageChangeLogsHandler(private val collection: BaseMessageCollection<*>) :
    MessageRepository.RepositoryListener, BaseSync.ResultCallback<MessageChangeLogsResult> {
    override fun onResult(result: MessageChangeLogsResult) = handleResult(Either.Left(result))

    fun handleResult(result: Either<MessageChangeLogsResult, ServiceException>) {
        val logs = (result as? Either.Left)?.value ?: return
        collection.changelogToken = logs.token
        val upserted = collection.applyMessageChanges(CollectionEventSource.MESSAGE_CHANGELOG, logs.updatedMessages)
        val cache = collection.cachedMessages
        val removed = synchronized(cache) { cache.messages.filter { it.messageId in logs.deletedMessageIds }.also { cache.messages.removeAll(it) } }
        // Messages removed here join those the upsert reported as deleted, each once.
        if (removed.isNotEmpty()) upserted.deletedMessages = (upserted.deletedMessages + removed).distinct()
        collection.notifyCacheUpsertResults(upserted)
    }
}
