package app.chat.listeners

import app.chat.member.User
import app.error.ServiceException

/**
 * Interface for a list of User objects.
 *
 */
interface UserListCallback {
    /**
     * Called when a list of users has been loaded.
     *
     * @param userList the list of users that could be null if this call is not successful.
     * @param e Exception
     */
    fun onUserList(users: List<User?>?, e: ServiceException?)
}
