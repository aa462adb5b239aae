/*
 * Stateless singleton that reports a rejected restricted-user query: invoking it passes a null
 * list and an InvalidArgumentException saying the channel URL is empty.
 */
package app.query

import app.error.InvalidArgumentException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback

internal object EmptyChannelUrlError2 : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        val ex = InvalidArgumentException(message = "channelUrl shouldn't be empty.")
        p1.onRestrictedUserList(
            users = null,
            e = ex
        )
    }
}
