/*
 * Sync request that carries a list of message chunks along with the channel and trigger kept by
 * SyncRequest; unlike the base class, it requires a non-null channel.
 */
package chat.sync

import app.channel2.BaseChannel
import app.message.send.MessageChunk

internal class ChunksSyncRequest(
    channel: BaseChannel,
    trigger: SyncTrigger,
    val chunks: List<MessageChunk>
) : SyncRequest(channel, trigger)
