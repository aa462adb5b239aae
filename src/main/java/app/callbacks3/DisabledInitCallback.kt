package app.callbacks3

import app.chat.listeners.ReconnectCallback
import app.error.ServiceException

/**
 * Fails the callback when a newer init call has stopped this init, wrapping the cause in code
 * 800100.
 */
object DisabledInitCallback : (ReconnectCallback) -> Unit {
    override fun invoke(p1: ReconnectCallback) {
        p1.onReconnectFailed(
            ServiceException(
                800100,
                IllegalStateException(
                    "ChatMainExecutor is disabled. " +
                        "Current init process interrupted from consecutive SendbirdChat.init() call."
                )
            )
        )
    }
}
