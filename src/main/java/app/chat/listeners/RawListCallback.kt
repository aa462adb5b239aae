/*
 * Delivers an untyped, nullable list with a possible ServiceException.
 */
package app.chat.listeners

import app.error.ServiceException

interface RawListCallback {
    fun onListResult(list: List<*>?, exception: ServiceException?)
}
