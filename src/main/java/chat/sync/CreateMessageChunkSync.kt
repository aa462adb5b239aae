/*
 * Builds a message chunk around startingTs and folds it into the channel's current voiceSession
 * chunk, passing a fixed limit of 100 to MessageSync. run2 first reads the current chunk through
 * dispatchByType, and if that chunk already contains startingTs no sync runs at all. Otherwise
 * createNewChunk syncs forward and backward from startingTs. The result is offered to
 * cacheMessageChunk, and if no merge happens and the old chunk intersects the new one,
 * resetMessageChunk replaces it. The lifecycle moves to RUNNING, then to DONE, or to DISPOSED when
 * an Exception escapes.
 */
package chat.sync

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.dispatchByType
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger.log
import app.message.send.MessageChunk
import app.util.Either

internal class CreateMessageChunkSync(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    channel: BaseChannel,
    startingTs: Long,
    prevLimit: Either<Int, Long>,
    nextLimit: Either<Int, Long>
) : MessageSync(context, channelManager, channel, startingTs, prevLimit, nextLimit, 100) {

    override fun getSyncName(): String {
        return CreateMessageChunkSync::class.simpleName ?: ""
    }

    /**
     * Synchronized on the instance, so two run2 calls on the same sync cannot interleave their
     * lifecycle changes and chunk updates.
     */
    @Synchronized
    override fun run2(callback: ResultCallback<MessageSyncResult>) {
        listener = callback
        val chunk = channel.dispatchByType { groupChannel ->
            log(LogCategory.MESSAGE_SYNC, "MessageChunkCreateSync:run. ${channel.url}. chunk: ${groupChannel.voiceSession}, super: ${groupChannel.isSuper}, startingTs: $startingTs")
            groupChannel.voiceSession
        }

        var createdChunk: MessageChunk? = null
        // Example: with startingTs 1000 and a current chunk whose contains(1000) is true, the
        // lifecycle goes straight to DONE without passing through RUNNING, and createNewChunk is
        // never called.
        if (chunk != null && chunk.contains(startingTs)) {
            log(LogCategory.MESSAGE_SYNC, "chunk exists($chunk) and chunk contains the startingTs($startingTs)")
            setLifeCycle(LifeCycle.DONE)
            return
        }

        setLifeCycle(LifeCycle.RUNNING)
        try {
            log(LogCategory.MESSAGE_SYNC, "creating new chunk")
            createdChunk = createNewChunk(startingTs)
            if (createdChunk != null) {
                val merged = channel.dispatchByType { groupChannel ->
                    log(LogCategory.MESSAGE_SYNC, "tryMergeWithCurrentChunk. currentChunk: ${groupChannel.voiceSession}, newChunk: $createdChunk")
                    // cacheMessageChunk reports whether the new chunk was merged into the current
                    // one, and the channel cache is refreshed only in that case.
                    val flag = groupChannel.cacheMessageChunk(createdChunk)
                    if (flag) {
                        log(LogCategory.MESSAGE_SYNC, "merged with existing chunk. ${groupChannel.voiceSession}")
                        channelManager.channelCache.refreshChannel(channel, true)
                    }
                    flag
                }

                // The check merged != true also treats a null result from dispatchByType as not
                // merged. Without an old chunk there is nothing to replace, and an old chunk that
                // does not intersect the new one is left untouched.
                if (merged != true && chunk != null) {
                    if (chunk.intersects(createdChunk)) {
                        channel.dispatchByType { groupChannel ->
                            log(LogCategory.MESSAGE_SYNC, "replace with new chunk. ${groupChannel.voiceSession}")
                            groupChannel.resetMessageChunk(createdChunk)
                        }
                        channelManager.channelCache.refreshChannel(channel, true)
                    }
                }
            }
        } catch (e: Exception) {
            // Exception is caught first, so any Exception ends as DISPOSED and is rethrown wrapped
            // in ServiceException. Only other Throwables, such as Errors, reach the second catch,
            // which marks the sync DONE and rethrows them unchanged.
            setLifeCycle(LifeCycle.DISPOSED)
            throw ServiceException(e)
        } catch (t: Throwable) {
            setLifeCycle(LifeCycle.DONE)
            throw t
        }
        setLifeCycle(LifeCycle.DONE)

        // When createNewChunk returned null, run2 ends here without the final log; when the
        // channel type is neither GROUP nor FEED, the log prints null for the chunk.
        createdChunk ?: return
        log(LogCategory.MESSAGE_SYNC, "sync done for ${channel.url}. final messageChunk: ${ when (channel.channelType) {
            ChannelType.GROUP -> (channel as GroupChannel).voiceSession
            ChannelType.FEED -> (channel as FeedChannel).groupChannel.voiceSession
            else -> null
        }}")
    }

    override fun toString(): String {
        return "CreateMessageChunkSync(tag='${getSyncName()}') ${super.toString()}"
    }

    /**
     * Returns the forward and backward results from fromTs combined into one chunk, or null when
     * neither pass produced one.
     */
    fun createNewChunk(fromTs: Long): MessageChunk? {
        log(LogCategory.MESSAGE_SYNC, "Create new chunk from: $fromTs")
        var messageChunk: MessageChunk? = null
        // Long.MAX_VALUE is the largest Long, so no later timestamp exists; the forward pass is
        // skipped and only the backward one runs.
        if (fromTs != Long.MAX_VALUE) {
            messageChunk = syncInDirection(Direction.NEXT, fromTs, false)
        }
        // Despite its name, nextChunk holds the PREV-direction result.
        val nextChunk = syncInDirection(Direction.PREV, fromTs, false)

        // If the forward pass produced nothing, the backward result, possibly null, is returned.
        // Otherwise the backward chunk is merged into the forward one in place through apply, so
        // the returned object is the forward chunk itself.
        val newMessageChunk = if (messageChunk == null) {
            nextChunk
        } else messageChunk.apply {
            merge(nextChunk)
        }

        log(LogCategory.MESSAGE_SYNC, "nextChunk: $messageChunk, prevChunk: $nextChunk, newChunk: $newMessageChunk")
        return newMessageChunk
    }

}
