/*
 * Stateless action that reports success with zero results: onRestrictedUserList gets a fresh empty
 * list and no error.
 */
package app.query

import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback
import app.chat.member.RestrictedUser

internal object EmptyResultSuccess2 : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        p1.onRestrictedUserList(
            users = emptyList<RestrictedUser>(),
            e = null
        )
    }
}
