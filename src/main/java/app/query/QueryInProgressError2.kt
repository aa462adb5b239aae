/*
 * Singleton that rejects an overlapping restricted-user query by calling back with a null list and
 * a ServiceException carrying "Query in progress." and code 800170.
 */
package app.query

import app.error.ServiceException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback

internal object QueryInProgressError2 : Lambda<Unit>(1),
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
