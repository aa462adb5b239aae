package app.chat.listeners

import app.error.ServiceException
import payload.PayloadResult as Settings

/**
 * Receives the settings or an exception; both parameters are nullable.
 */
interface SettingsCallback {
    fun onSettingsResult(settings: Settings?, e: ServiceException?)
}
