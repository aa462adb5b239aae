package usersession

import app.ui.UserSessionManager

/**
 * Hands out the app's user session manager.
 */
interface UserSessionManagerProvider {
    fun get(): UserSessionManager
}
