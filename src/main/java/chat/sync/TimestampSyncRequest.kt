/*
 * Sync request for one timestamp on a non-null channel, with batchSize and limit both fixed at 1
 * for every instance.
 */
package chat.sync

import app.channel2.BaseChannel

internal class TimestampSyncRequest(
    channel: BaseChannel,
    trigger: SyncTrigger,
    val timestamp: Long
) : SyncRequest(channel, trigger) {
    val batchSize = 1
    val limit = 1
}
