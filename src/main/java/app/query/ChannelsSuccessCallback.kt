/*
 * Delivers an already built user list to a UserListCallback as a success with no error.
 */
package app.query

import app.chat.listeners.UserListCallback
import app.chat.member.User

class ChannelsSuccessCallback(val channels: List<User>) : (UserListCallback) -> Unit {
    override fun invoke(callback: UserListCallback) {
        callback.onUserList(channels, null)
    }
}
