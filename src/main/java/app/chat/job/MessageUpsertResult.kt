package app.chat.job

import message.BaseMessage

/**
 * What one upsert of a message into the local cache did: the copy held before (if any), the copy
 * stored now, and the kind of change, which the collections turn into their events.
 */
class MessageUpsertResult(
    val oldMessage: BaseMessage?,
    val newMessage: BaseMessage,
    val type: UpsertType,
) {
    /** The message as stored now. */
    val message: BaseMessage get() = newMessage

    enum class UpsertType {
        NOTHING,
        PENDING_CREATED,
        FAILED,
        RESEND_STARTED,
        SENT,
        SENT_REPLACED,
        UPDATED,
        PENDING_TO_SUCCEEDED,
        FAILED_TO_SUCCEEDED,
    }

    override fun toString(): String = "MessageUpsertResult(type=$type, old=$oldMessage, new=$newMessage)"
}
