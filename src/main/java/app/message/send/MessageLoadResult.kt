/*
 * Bundles the outcome of one message load. The secondary constructor covers cache hits, which
 * carry no upsert results and leave hasMore false.
 */
package app.message.send

import app.chat.job.MessageUpsertResult
import message.BaseMessage

internal class MessageLoadResult(
    @JvmField
    val source: CacheState,
    @JvmField
    val messages: List<BaseMessage>,
    @JvmField
    val upsertResults: List<MessageUpsertResult>,
    @JvmField
    val prevSyncDone: Boolean,
    @JvmField
    val hasMore: Boolean = false,
) {
    constructor(source: CacheState.CacheHit, messages: List<BaseMessage>, prevSyncDone: Boolean) : this(source, messages, emptyList(), prevSyncDone)
}
