/*
 * Holds a target and message and delivers both to a ChannelUrlCallback, with a null error, when
 * invoked.
 */
package app.callbacks3

import app.chat.listeners.ChannelUrlCallback
import model.ResponseData

class MessageSender(
    private val target: ResponseData,
    echo: Boolean,
    private val message: String?
) : (ChannelUrlCallback) -> Unit {
    override fun invoke(callback: ChannelUrlCallback) {
        callback.onChannelUrlResult(target, message, null)
    }
}
