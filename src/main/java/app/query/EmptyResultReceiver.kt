/*
 * Singleton that completes a RestrictedUserListCallback with an empty, non-null list and a null
 * error, meaning no more results.
 */
package app.query

import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback
import app.chat.member.RestrictedUser

internal object EmptyResultReceiver : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        p1.onRestrictedUserList(
            users = emptyList<RestrictedUser>(),
            e = null
        )
    }
}
