/*
 * Delivers settings as a nullable PayloadResult with a possible ServiceException.
 */
package app.chat.listeners

import app.error.ServiceException
import payload.PayloadResult

interface SettingsCallback {
    fun onSettingsResult(settings: PayloadResult?, e: ServiceException?)
}
