package app.collection

import app.error.ServiceException
import app.log.Logger
import app.util.Either
import chat.sync.ChannelChangeLogsResult

/**
 * Applies a channel change-log result to its collection: the token first, so the next request
 * starts from it, then the updated channels, then the deleted ones. Either way the change-log run
 * is over.
 */
internal class ChannelChangeLogsHandler(private val collection: GroupChannelCollection2) {
    fun handleResult(result: Either<ChannelChangeLogsResult, ServiceException>) {
        Logger.logDebug("++ result: $result")
        collection.requestingChangeLogs.set(false)
        val logs = (result as? Either.Left)?.value ?: return
        collection.changelogToken.set(logs.token)
        val upserted = collection.upsertChannels(CollectionEventSource.CHANNEL_CHANGELOG, logs.updatedChannels)
        val removed = synchronized(collection.channelSet) { collection.channelSet.filter { it.url in logs.deletedChannelUrls } }
        collection.deleteChannels(removed)
        // Channels removed here join those the upsert reported as deleted, each once.
        collection.notifyCacheApplyResults2(
            CacheApplyResult(CollectionEventSource.CHANNEL_CHANGELOG, upserted.added, upserted.updated, (removed + upserted.deleted).distinct())
        )
    }
}
