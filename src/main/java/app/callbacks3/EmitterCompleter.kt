package app.callbacks3

import app.chat.listeners.InitResultCallback

/**
 * Notifies the captured [emitter], not the callback passed in.
 */
class EmitterCompleter(
    val emitter: InitResultCallback,
) : (InitResultCallback) -> Unit {
    /**
     * The argument is ignored; only the captured emitter is told the init succeeded.
     */
    override fun invoke(p1: InitResultCallback) {
        emitter.onInitSucceed()
    }
}
