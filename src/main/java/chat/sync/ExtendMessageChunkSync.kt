/*
 * Grows the channel's existing voiceSession chunk outward, forward from its endTs and then
 * backward from its startTs, with prevLimit, nextLimit and limit passed to MessageSync. run2
 * stores the callback and reads the chunk through dispatchByType. If there is no chunk it ends as
 * DISPOSED, since there is no boundary to extend from. An Exception during the passes ends the
 * sync as DISPOSED and is wrapped in ServiceException, while other Throwables end it as DONE and
 * pass through unchanged.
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
import app.util.Either

internal class ExtendMessageChunkSync(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    channel: BaseChannel,
    startingTs: Long,
    prevLimit: Either<Int, Long>,
    nextLimit: Either<Int, Long>,
    limit: Int
) : MessageSync(context, channelManager, channel, startingTs, prevLimit, nextLimit, limit) {

    override fun getSyncName(): String {
        return ExtendMessageChunkSync::class.simpleName ?: ""
    }

    @Synchronized
    override fun run2(callback: ResultCallback<MessageSyncResult>) {
        listener = callback
        val chunk = channel.dispatchByType { groupChannel ->
            log(LogCategory.MESSAGE_SYNC, "MessageChunkExtendSync:run. ${channel.url}. chunk: ${groupChannel.voiceSession}, super: ${groupChannel.isSuper}")
            // RUNNING is set inside the dispatch lambda, so it happens only when dispatchByType
            // actually invokes the lambda for this channel.
            setLifeCycle(LifeCycle.RUNNING)
            groupChannel.voiceSession
        }

        if (chunk == null) {
            log(LogCategory.MESSAGE_SYNC, "chunk doesn't exist")
            setLifeCycle(LifeCycle.DISPOSED)
            return
        }

        try {
            log(LogCategory.MESSAGE_SYNC, "extending the chunk $chunk until [$prevLimit, $nextLimit]")
            // Both passes give true as the third argument, where CreateMessageChunkSync gives
            // false. The forward pass from endTs always runs before the backward pass from
            // startTs.
            syncInDirection(Direction.NEXT, chunk.endTs, true)
            syncInDirection(Direction.PREV, chunk.startTs, true)
        } catch (e: Exception) {
            setLifeCycle(LifeCycle.DISPOSED)
            throw ServiceException(e)
        } catch (t: Throwable) {
            setLifeCycle(LifeCycle.DONE)
            throw t
        }
        setLifeCycle(LifeCycle.DONE)

        log(LogCategory.MESSAGE_SYNC, "sync done for ${channel.url}. final messageChunk: ${ when (channel.channelType) {
            ChannelType.GROUP -> (channel as GroupChannel).voiceSession
            ChannelType.FEED -> (channel as FeedChannel).groupChannel.voiceSession
            else -> null
        }}")

    }

    override fun toString(): String {
        return "ExtendMessageChunkSync(tag='${getSyncName()}') ${super.toString()}"
    }

}
