package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

/**
 * Callback that reports this fixed message list as updated with the sent-message event on the
 * captured collection.
 */
internal class SentEventDispatchLambda(
    private val eventSource: BaseMessageCollection<BaseChannel>,
    private val messages: List<BaseMessage>
) : (BaseMessageCollection<BaseChannel>) -> Unit {

    /**
     * The argument is ignored; the notification always goes to the collection captured at
     * construction.
     */
    override fun invoke(p: BaseMessageCollection<BaseChannel>) {
        eventSource.notifyMessagesUpdated(
            CollectionEventSource.EVENT_MESSAGE_SENT,
            messages, true
        )
    }
}
