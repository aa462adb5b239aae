package app.chat.listeners

import app.error.ServiceException
import settings.Settings

/**
 * Receives the settings or an exception; both parameters are nullable.
 */
interface SettingsCallback {
    fun onSettingsResult(settings: Settings?, e: ServiceException?)
}
