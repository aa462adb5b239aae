/*
 * Delivers a nullable PayloadResult with a possible ServiceException.
 */
package app.chat.listeners

import app.error.ServiceException
import payload.PayloadResult

interface PayloadCallback {
    fun onPayloadResult(payload: PayloadResult?, exception: ServiceException?)
}
