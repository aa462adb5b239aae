package app.collection

import message.MessageStatus2

/**
 * Adds the sending status of the affected messages to the base event context.
 */
internal class MessageContext(
    collectionEventSource: CollectionEventSource,
    val messagesSendingStatus: MessageStatus2,
) : BaseMessageContext(collectionEventSource) {

    override fun toString(): String =
        "MessageContext(messagesSendingStatus=$messagesSendingStatus) ${super.toString()}"
}
