package app.callbacks3

import app.chat.listeners.InitResultCallback

internal object CloseAction : (InitResultCallback) -> Unit {
    override fun invoke(listener: InitResultCallback) {
        // Notifies the dispatched listener, not a stored callback, that init succeeded.
        listener.onInitSucceed()
    }
}
