/*
 * Supplies the app's UserSessionManager. The Application must be an App, or the cast throws
 * ClassCastException.
 */
package app.ui

import android.app.Application
import com.norrovan.App
import usersession.UserSessionManagerProvider

class SessionManagerProvider(
    private val application: Application
) : UserSessionManagerProvider {
    override fun get(): UserSessionManager {
        return (application as App).userSessionManager
    }
}
