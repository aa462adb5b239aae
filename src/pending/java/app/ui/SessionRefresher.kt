/*
 * Refreshes the user session on each refresh call, taking the session manager from the injected
 * provider.
 */
package app.ui

import hm.UserSession
import usersession.UserSessionManagerProvider
import app.content.Refresher

class SessionRefresher(private val userSessionProvider: UserSessionManagerProvider) : Refresher {

    /**
     * The manager is fetched again on every call, so none is kept between refreshes.
     */
    override fun refresh() {
        // Passes device = false on every refresh.
        UserSession.refresh(userSessionManager = userSessionProvider.get(), device = false)
    }
}
