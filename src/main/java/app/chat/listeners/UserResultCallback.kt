package app.chat.listeners

import app.chat.member.User
import app.error.ServiceException

/**
 * A callback to the query to get [User] instance.
 *
 */
interface UserResultCallback {

    /**
     * This callback is called after query to get [User] instance is completed.
     *
     * @param user the user that could be null if this call is not successful.
     * @param e Exception
     */
    fun onUserResult(user: User?, e: ServiceException?)
}
