/*
 * Casts its argument to UserCallback and hands it the stored user and error.
 */
package app.callbacks3

import app.chat.listeners.UserCallback
import app.chat.member.User
import app.error.ServiceException

class ResultDelivery(val user: User?, val error: ServiceException?) :  (Any) -> Unit {
    override fun invoke(it: Any) {
        (it as UserCallback).onUser(user, error)
    }
}
