/*
 * Wraps a fetched user list as a one-argument function that hands that list to a UserListCallback
 * with no error.
 */
package app.query

import kotlin.jvm.internal.Lambda
import app.chat.listeners.UserListCallback
import app.chat.member.User

internal class ChannelListDelivery(
    @JvmField
    val channels: List<User>
) : Lambda<Unit>(1),
    (UserListCallback) -> Unit {
    override fun invoke(p1: UserListCallback) {
        p1.onUserList(
            users = channels,
            e = null
        )
    }
}
