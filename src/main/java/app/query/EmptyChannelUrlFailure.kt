/*
 * Singleton callback action for an empty channel URL: it gives RestrictedUserListCallback no users
 * and a new InvalidArgumentException about the empty URL.
 */
package app.query

import app.error.InvalidArgumentException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback

internal object EmptyChannelUrlFailure : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        val ex = InvalidArgumentException(message = "channelUrl shouldn't be empty.")
        p1.onRestrictedUserList(
            users = null,
            e = ex
        )
    }
}
