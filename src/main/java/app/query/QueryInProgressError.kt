/*
 * Tells a UserListCallback that a query is already running, giving a null list and a
 * ServiceException.
 */
package app.query

import app.chat.listeners.UserListCallback
import app.error.ServiceException

internal object QueryInProgressError : (UserListCallback) -> Unit {
    override fun invoke(callback: UserListCallback) {
        callback.onUserList(null, ServiceException("Query in progress.", 800170))
    }
}
