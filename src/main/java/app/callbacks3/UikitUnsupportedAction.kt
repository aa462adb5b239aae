/*
 * Fails the dispatched payload listener with a ServiceException carrying a fixed message and code,
 * passing no result.
 */
package app.callbacks3

import app.chat.listeners.PayloadCallback
import app.error.ServiceException

internal object UikitUnsupportedAction : (PayloadCallback) -> Unit {
    override fun invoke(listener: PayloadCallback) {
        listener.onPayloadResult(
            null, ServiceException(
            "This configuration is only supported to UIKit users.",
            800111
        )
        )
    }
}
