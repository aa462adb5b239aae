/*
 * Copies the chunks named in a chunk sync request into a group channel's message cache, but only
 * when local caching is on and the channel supports it. Chunks that end after the channel's
 * current chunk are tried first. Chunks that start before it are tried only if none of the first
 * group was cached. Any successful caching upserts the channel into the channel cache.
 */
package app.message.send

import app.channel2.BaseChannel
import app.channel2.ChunkEndComparator
import app.channel2.ChunkStartComparator
import app.channel2.GroupChannel
import app.log.Logger
import chat.sync.ChunksSyncRequest
import chat.sync.SyncRequest

internal class CachedChunkFilter(
    private val request: SyncRequest,
    private val syncRunner: MessageSyncRunner,
    private val channel: BaseChannel
) : ((GroupChannel) -> Unit) {
    override fun invoke(groupChannel: GroupChannel) {
        // Throws ClassCastException unless the request is a ChunksSyncRequest.
        val chunkList = (request as ChunksSyncRequest).chunks
        val context = groupChannel.context
        Logger.logInfo(
            "useLocalCaching: ${context.useLocalCaching.get()}," +
                " isMessageCacheSupported: ${groupChannel.isMessageCacheSupported}, chunkList : $chunkList"
        )
        when {
            !context.useLocalCaching.get() || groupChannel.isMessageCacheSupported.not() -> {
                return
            }
        }
        // With no current chunk the bounds are Long.MAX_VALUE and 0, so almost every chunk lands
        // in both lists. With a current chunk of 100..200, a chunk of 50..300 also lands in both.
        val minTs = groupChannel.messageChunk?.startTs ?: Long.MAX_VALUE
        val maxTs = groupChannel.messageChunk?.endTs ?: 0L
        val a = chunkList
            .filter { it.startTs < minTs }
            .sortedWith(ChunkEndComparator())
        val b = chunkList
            .filter { it.endTs > maxTs }
            .sortedWith(ChunkStartComparator())

        when {
            b.isEmpty().not() -> {
                // count calls cacheMessageChunk on every chunk in the list, not only up to the
                // first success.
                b.count { groupChannel.cacheMessageChunk(it) }
                    .takeIf { it > 0 }
                    ?.let {
                        syncRunner.channelManager.channelCache
                            .upsertChannel(channel, true)
                        // Older chunks are skipped once newer ones were cached
                        return
                    }
            }
        }

        when {
            a.isEmpty().not() -> {
                a.count { groupChannel.cacheMessageChunk(it) }
                    .takeIf { it > 0 }
                    ?.let {
                        syncRunner.channelManager.channelCache
                            .upsertChannel(channel, true)
                    }
            }
        }
    }
}
