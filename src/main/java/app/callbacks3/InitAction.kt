/*
 * Reports init success to the constructor's callback; the dispatched listener is unused.
 */
package app.callbacks3

import app.chat.listeners.InitResultCallback

internal class InitAction(
    private val callback: InitResultCallback,
) : (InitResultCallback) -> Unit {
    override fun invoke(listener: InitResultCallback) {
        callback.onInitSucceed()
    }
}
