package app.callbacks3

import app.chat.listeners.ChannelUrlCallback
import app.channel2.ChannelType

class MessageSender(
    private val target: ChannelType,
    echo: Boolean,
    private val message: String
) : (ChannelUrlCallback) -> Unit {
    override fun invoke(callback: ChannelUrlCallback) {
        // Always passes a null error, so the callback only ever sees success.
        callback.onChannelUrlResult(target, message, null)
    }
}
