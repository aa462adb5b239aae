/*
 * Delivers a Boolean result with a possibly null ServiceException.
 */
package app.chat.listeners

import app.error.ServiceException

interface BooleanCallback {
    fun onResult(result: Boolean, e: ServiceException?)
}
