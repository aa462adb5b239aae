/*
 * Logs an InvalidArgumentException for an empty user id as a warning, then reports it to the
 * callback with a null user.
 */
package app.callbacks3

import app.chat.listeners.UserCallback
import app.error.InvalidArgumentException
import app.log.Logger

object EmptyUserIdCallback : (UserCallback) -> Unit {
    override fun invoke(p1: UserCallback) {
        val exception = InvalidArgumentException("userId is empty.")
        Logger.logWarn(exception.message)
        p1.onUser(null, exception)
    }
}
