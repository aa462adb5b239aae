/*
 * Wraps a possibly null JSON object in a PayloadResult and hands it to the dispatched listener
 * with no error.
 */
package app.callbacks3

import app.chat.listeners.PayloadCallback
import com.google.gson.JsonObject
import payload.PayloadResult

internal class SuccessResultAction(
    private val result: JsonObject?
) : (PayloadCallback) -> Unit {
    override fun invoke(listener: PayloadCallback) {
        val payloadResult = PayloadResult(result)
        listener.onPayloadResult(payloadResult, null)
    }
}
