package app.collection

import app.preferences.PreferenceStore
import chat.sync.PollChangeLogsResult
import message.BaseMessage
import message.UserMessage

/**
 * Applies each page of a poll change log to a message collection: keeps the page's token, puts
 * the newer polls into the cached messages, drops deleted polls, and tells the listener.
 */
internal class PollChangeLogsHandler(private val collection: GroupChannelCollection) {
    fun onResult(result: PollChangeLogsResult) {
        collection.savePollToken(result.token)
        val changed = ArrayList<BaseMessage>()
        synchronized(collection.cachedMessages) {
            collection.cachedMessages.messages.forEach { message ->
                val poll = (message as? UserMessage)?.poll ?: return@forEach
                val updated = result.updatedPolls.firstOrNull { it.pollId == poll.pollId }
                if (updated != null && updated.updatedAt >= poll.updatedAt) {
                    message.poll = updated
                    changed.add(message)
                } else if (poll.pollId in result.deletedPollIds) {
                    message.poll = null
                    changed.add(message)
                }
            }
        }
        collection.notifyMessagesUpdated(CollectionEventSource.POLL_CHANGELOG, changed, true)
    }
}
