/*
 * Reports an empty channel URL to a UserListCallback as a null list with an
 * InvalidArgumentException.
 */
package app.query

import app.chat.listeners.UserListCallback
import app.error.InvalidArgumentException

object EmptyChannelUrlError : (UserListCallback) -> Unit {
    override fun invoke(callback: UserListCallback) {
        callback.onUserList(null, InvalidArgumentException("channelUrl shouldn't be empty."))
    }
}
