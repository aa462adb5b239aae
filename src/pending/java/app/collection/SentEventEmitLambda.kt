package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

internal class SentEventEmitLambda(
    private val eventSource: BaseMessageCollection<BaseChannel>,
    private val messages: List<BaseMessage>
) : (BaseMessageCollection<BaseChannel>) -> Unit {

    override fun invoke(p: BaseMessageCollection<BaseChannel>) {
        eventSource.notifyMessagesUpdated(
            CollectionEventSource.EVENT_MESSAGE_SENT,
            messages, true
        )
    }
}
