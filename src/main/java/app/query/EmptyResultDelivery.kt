/*
 * Singleton that answers a UserListCallback with an empty, non-null user list and no error, so the
 * caller sees success.
 */
package app.query

import kotlin.jvm.internal.Lambda
import app.chat.listeners.UserListCallback
import app.chat.member.User

internal object EmptyResultDelivery : Lambda<Unit>(1),
    (UserListCallback) -> Unit {
    override fun invoke(p1: UserListCallback) {
        p1.onUserList(
            users = emptyList<User>(),
            e = null
        )
    }
}
