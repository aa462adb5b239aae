package app.chat.channels

import app.chat.listeners.SimpleCallback

/** Ends the wait of connects that arrived while the last screen's disconnect was running. */
class ChatDisconnectHandler(private val handler: SendbirdConnectionHandler) : SimpleCallback {
    override fun onCompleted() {
        handler.connectDeferred?.complete(true)
        handler.connectDeferred = null
    }
}
