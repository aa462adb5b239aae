/*
 * Casts its argument to UserCallback and reports no user, with an error whose message includes the
 * init and database-setup flags as read at invoke time.
 */
package app.callbacks3

import app.chat.listeners.UserCallback
import app.error.ServiceException

object NotInitializedCallback : (Any) -> Unit {
    override fun invoke(it: Any) {
        (it as UserCallback).onUser(
            user = null,
            e = ServiceException(
                "SendbirdChat initialize is not finished yet..(SendbirdChat.init() called=${
                    ChatFacade.isInitialized()
                }, db setup complete (if use local caching)=${ChatFacade.dbSetupDone}.)",
                800100
            )
        )
    }
}
