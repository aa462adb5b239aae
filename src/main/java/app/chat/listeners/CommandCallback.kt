package app.chat.listeners

import app.error.ServiceException
import payload.PayloadResult as Command

/**
 * Receives either the resulting command or an exception; both parameters are nullable.
 */
interface CommandCallback {
    fun onCommand(command: Command?, exception: ServiceException?)
}
