/*
 * Sync request that starts at a given timestamp; unlike TimestampSyncRequest, its channel may be
 * null.
 */
package chat.sync

import app.channel2.BaseChannel

internal class FromTimestampSyncRequest(
    channel: BaseChannel?,
    trigger: SyncTrigger,
    val timestamp: Long
) : SyncRequest(channel, trigger) {
    /**
     * Fixed at -1 for every instance, independent of the timestamp passed in.
     */
    val fromTs = -1L
}
