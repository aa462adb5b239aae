/*
 * Delivers a built list of member users to a UserListCallback as a success with no error.
 */
package app.query

import app.chat.listeners.UserListCallback
import app.chat.member.User

internal class MembersSuccessCallback(val members: List<User>) : (UserListCallback) -> Unit {
    override fun invoke(callback: UserListCallback) {
        callback.onUserList(members, null)
    }
}
