/*
 * Base for sync requests, holding the target channel, which may be null, and the SyncTrigger
 * recorded with it.
 */
package chat.sync

import app.channel2.BaseChannel

abstract class SyncRequest(
    val channel: BaseChannel?,
    val trigger: SyncTrigger
)
