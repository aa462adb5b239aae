/*
 * Reports a failed command to a payload listener with a null result; the response must be a
 * CommandFailure.
 */
package app.callbacks3

import app.chat.listeners.PayloadCallback
import network3.ApiResponse

internal class ErrorResultAction(
    private val response: ApiResponse<*>
) : (PayloadCallback) -> Unit {
    override fun invoke(listener: PayloadCallback) {
        listener.onPayloadResult(
            null, (response as ApiResponse.CommandFailure).error
        )
    }
}
