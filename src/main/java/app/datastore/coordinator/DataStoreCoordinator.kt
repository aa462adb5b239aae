package app.datastore.coordinator

import app.callback.AppStateCallback
import app.events.store.EventStore
import app.session2.SessionManager

/***
 * Implements AppStateCallback by forwarding each callback to the app data store and the events data store.
 */
class DataStoreCoordinator(
    private val appDataStore: SessionManager,
    private val allEventsDataStore: EventStore
) : AppStateCallback {
    /**
     * Events are cleared before the session starts, so the new session never sees events left from
     * before it opened.
     */
    override fun onOpened() {
        allEventsDataStore.clearEvents()
        appDataStore.start()
    }

    override fun onClosed() {
        // The store is marked offline before its session is cleared.
        appDataStore.setOnline(false)
        appDataStore.clearSession()
    }

    override fun onReset() {
        allEventsDataStore.clearEvents()
        appDataStore.pause()
    }
}
