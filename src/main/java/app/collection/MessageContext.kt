/*
 * Adds the sending status of its messages to the base message context; toString prints that status
 * before the base description.
 */
package app.collection

import message.SendingStatus

internal class MessageContext(
    collectionEventSource: CollectionEventSource,
    val messagesSendingStatus: SendingStatus,
) : BaseMessageContext(collectionEventSource) {

    override fun toString(): String =
        "MessageContext(messagesSendingStatus=$messagesSendingStatus) ${super.toString()}"
}
