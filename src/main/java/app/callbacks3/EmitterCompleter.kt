package app.callbacks3

import app.chat.listeners.ReconnectCallback

/**
 * Notifies the captured [emitter], not the callback passed in.
 */
class EmitterCompleter(
    val emitter: ReconnectCallback,
) : (ReconnectCallback) -> Unit {
    /**
     * The argument is ignored; only the captured emitter is told the reconnect started.
     */
    override fun invoke(p1: ReconnectCallback) {
        emitter.onReconnectStarted()
    }
}
