package app.callbacks3

import app.chat.listeners.InitResultCallback
import app.error.InvalidArgumentException
import app.log.Logger

internal class InvalidAppIdAction(
    private val callback: InitResultCallback
) : (InitResultCallback) -> Unit {
    /**
     * The dispatched listener is ignored; the failure goes to the stored init listener.
     */
    override fun invoke(listener: InitResultCallback) {
        val exception = InvalidArgumentException("App ID should contain a valid value.")
        Logger.logInfo(exception.message)
        callback.onInitFailed(exception)
    }
}
