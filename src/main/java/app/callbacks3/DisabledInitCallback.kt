/*
 * Always fails an init callback with a ServiceException carrying code 800100 and an
 * IllegalStateException saying the executor is disabled by a consecutive init call.
 */
package app.callbacks3

import app.chat.listeners.InitResultCallback
import app.error.ServiceException

object DisabledInitCallback : (InitResultCallback) -> Unit {
    override fun invoke(p1: InitResultCallback) {
        p1.onInitFailed(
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
