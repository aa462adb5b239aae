/*
 * Reports success with an empty user list and no error to a callback.
 */
package app.query

import app.chat.listeners.UserListCallback

object EmptyListSuccess : (UserListCallback) -> Unit {
    override fun invoke(callback: UserListCallback) {
        callback.onUserList(emptyList(), null)
    }
}
