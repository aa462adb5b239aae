package app.chat.listeners

import app.chat.member.User
import app.error.ServiceException

/**
 * Interface to handle a retrieved User.
 *
 */
interface UserCallback {

    /**
     * Called when a user has been loaded
     *
     * @param user User object that results from the query
     * @param e Exception
     */
    fun onUser(user: User?, e: ServiceException?)
}
