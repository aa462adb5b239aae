/*
 * Startup task that needs no preparation and stops the session store when run.
 */
package startup

import app.session2.SessionManager

class StoreRefreshTask(
    private val appDataStore: SessionManager
) : StartupTask {
    override fun prepare() {
    }

    override fun run() {
        appDataStore.stop()
    }
}
