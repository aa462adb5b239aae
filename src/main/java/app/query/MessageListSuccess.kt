/*
 * Captures a list of restricted users and, when invoked, passes it unchanged to
 * onRestrictedUserList with a null error.
 */
package app.query

import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback
import app.chat.member.RestrictedUser

internal class MessageListSuccess(
    @JvmField
    val messages: List<RestrictedUser>
) : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        p1.onRestrictedUserList(
            users = messages,
            e = null
        )
    }
}
