package app.chat.listeners

import app.error.ServiceException
import payload.PayloadResult as Payload

/**
 * Receives either the resulting payload or an exception; both are nullable.
 */
interface PayloadCallback {
    fun onPayloadResult(payload: Payload?, exception: ServiceException?)
}
