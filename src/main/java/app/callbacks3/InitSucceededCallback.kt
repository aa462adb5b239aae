package app.callbacks3

import app.chat.listeners.InitResultCallback

/**
 * Adapts an InitResultCallback to dispatch as init-succeeded.
 */
object InitSucceededCallback : (Any) -> Unit {
    override fun invoke(p1: Any) {
        ((p1 as InitResultCallback).onInitSucceed())
    }
}
