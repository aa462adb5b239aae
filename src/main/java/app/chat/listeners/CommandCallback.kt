/*
 * Delivers a nullable command PayloadResult with a possible ServiceException.
 */
package app.chat.listeners

import app.error.ServiceException
import payload.PayloadResult

interface CommandCallback {
    fun onCommand(command: PayloadResult?, exception: ServiceException?)
}
