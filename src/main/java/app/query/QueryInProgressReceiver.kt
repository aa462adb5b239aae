/*
 * Singleton that tells a UserListCallback a query is already running: null users plus a
 * ServiceException with code 800170.
 */
package app.query

import app.error.ServiceException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.UserListCallback

internal object QueryInProgressReceiver : Lambda<Unit>(1),
    (UserListCallback) -> Unit {
    override fun invoke(p1: UserListCallback) {
        p1.onUserList(
            users = null,
            e = ServiceException(
                message = "Query in progress.",
                code = 800170
            )
        )
    }
}
