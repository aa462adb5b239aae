package app.chat.listeners

import app.chat.member.RestrictedUser
import app.error.ServiceException

/**
 * Interface for a list of RestrictedUser objects.
 *
 */
interface RestrictedUserListCallback {
    /**
     * Called when a list of restricted users has been loaded.
     *
     * @param list A list of RestrictedUser objects.
     * @param e Exception
     */
    fun onRestrictedUserList(users: List<RestrictedUser?>?, e: ServiceException?)
}
