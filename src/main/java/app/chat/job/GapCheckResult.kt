package app.chat.job

import message.BaseMessage

/**
 * Result of a gap check: the messages fetched before and after, and the upsert results.
 */
data class GapCheckResult(
    val prevMessages: List<BaseMessage>,
    val nextMessages: List<BaseMessage>,
    val prevHasMore: Boolean,
    val nextHasMore: Boolean,
    val upsertResults: List<MessageUpsertResult>,
    val isPrevContinuous: Boolean,
    val isNextContinuous: Boolean,
    val isChunkExtended: Boolean
)
