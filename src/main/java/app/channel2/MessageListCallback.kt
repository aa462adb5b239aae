/*
 * Bundles a message list, a list of ids, an includeAll flag, an optional token and an optional
 * error, and hands all five unchanged to a MessageIdsCallback when invoked.
 */
package app.channel2

import app.error.ServiceException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.MessageIdsCallback
import message.BaseMessage

class MessageListCallback(
    private val items: List<BaseMessage>,
    private val ids: List<Long>,
    private val includeAll: Boolean,
    private val token: String?,
    private val callback: ServiceException?
) : Lambda<Unit>(1), (MessageIdsCallback) -> Unit {
    override fun invoke(handler: MessageIdsCallback) {
        handler.onMessageIdsResult(items, ids, includeAll, token, callback)
    }
}
