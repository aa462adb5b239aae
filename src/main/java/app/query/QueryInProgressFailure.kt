/*
 * Stateless failure action: onRestrictedUserList receives no users and a new ServiceException with
 * message "Query in progress." and code 800170.
 */
package app.query

import app.error.ServiceException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback

internal object QueryInProgressFailure : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        p1.onRestrictedUserList(
            users = null,
            e = ServiceException(
                message = "Query in progress.",
                code = 800170
            )
        )
    }
}
