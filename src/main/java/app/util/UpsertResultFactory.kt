package app.util

import app.chat.job.MessageUpsertResult
import app.chat.job.MessageUpsertResult.UpsertType

/** Reads what the collections report from the results of upserting messages. */
object UpsertResultFactory {
    /** The messages that went from pending or failed to sent. */
    @JvmStatic
    fun toMessages(results: List<MessageUpsertResult>) = results
        .filter { it.type == UpsertType.PENDING_TO_SUCCEEDED || it.type == UpsertType.FAILED_TO_SUCCEEDED }
        .map { it.message }

    @JvmStatic
    fun extract(results: List<MessageUpsertResult>) = toMessages(results)
}
