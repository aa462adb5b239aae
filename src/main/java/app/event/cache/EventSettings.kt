/*
 * Gives access to one event's settings, kept in the store that the provider opens for the given
 * event id. The event itself is stored as JSON text under EventData and decoded with a Moshi
 * adapter, while section mode, divisions and the alert and agreement flags are plain string and
 * boolean entries read and written straight through the store. Nothing is cached here, so every
 * getter reflects the store's current contents.
 */
package app.event.cache

import app.datastore.DataStore
import app.events.store.ActiveEventProvider
import app.events.store.EventDetailsProvider
import app.events.store.EventProvider
import app.events.store.EventViewState
import com.norrovan.core.classes.EventConfig
import com.norrovan.core.classes.EventParticipant
import com.norrovan.core.classes.EventTimeZone
import com.norrovan.core.classes.LoggedInParticipant
import com.norrovan.core.classes.LoggedInNorleVik
import com.norrovan.core.datastoreapi.eventdatastore.EventData
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EventSettings(
    eventId: String,
    preferenceProvider: EventStoreProvider,
    moshiProvider: javax.inject.Provider<Moshi>
) : EventDetailsProvider, EventProvider, EventViewState, ActiveEventProvider {

    /**
     * Opened during construction, before any adapter is built; property initializers and init
     * blocks run in the order written.
     */
    val store: DataStore<EventSettingsKey> =
        preferenceProvider.getEventStore(eventId)
    /**
     * One Moshi instance is taken from the provider and used for every adapter below.
     */
    private val moshi = moshiProvider.get()

    val configAdapter = moshi.adapter(EventConfig::class.java)

    init {
        // Builds the adapters for the other event types as well.
        moshi.adapter(LoggedInParticipant::class.java)
        // List element types need Types.newParameterizedType because a plain class literal loses
        // the generic argument.
        moshi.adapter<List<LoggedInNorleVik>>(
            Types.newParameterizedType(List::class.java, LoggedInNorleVik::class.java)
        )
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        moshi.adapter<List<EventTimeZone>>(
            Types.newParameterizedType(List::class.java, EventTimeZone::class.java)
        )
        moshi.adapter(EventTimeZone::class.java)
    }

    val dataAdapter = moshi.adapter(EventData::class.java)
    val participantAdapter = moshi.adapter(EventParticipant::class.java)

    init {
        // Map<String, Any> adapter; its result is thrown away like the ones above.
        moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
    }

    /**
     * Null when nothing is stored under EventData; otherwise the JSON is parsed anew on every
     * access, and malformed JSON makes Moshi throw instead of returning null.
     */
    override val event: EventData?
        get() = store.getString(EventSettingsKey.EventData)?.let { dataAdapter.fromJson(it) }

    override fun getTalteTixSectionMode(): String? {
        return store.getString(EventSettingsKey.TalteTixSectionMode)
    }

    override fun getTalteTixDivisions(): String? {
        return store.getString(EventSettingsKey.TalteTixDivisions)
    }

    override val isSelectionGeneralCountReachedAlertShown: Boolean
        get() = store.getBoolean(EventSettingsKey.SelectionGeneralCountReachedAlert)

    override val isApSelectionAgreementChecked: Boolean
        get() = store.getBoolean(EventSettingsKey.ApSelectionAgreementCheck)

    override val isSelectionFilterChangeAlertEnabled: Boolean
        get() = store.getBoolean(EventSettingsKey.SelectionFilterChangeAlert)

    override val isSelectionReasonNotProvidedAlertEnabled: Boolean
        get() = store.getBoolean(EventSettingsKey.SelectionReasonNotProvidedAlert)

    override val isSelectionHostedCountReachedAlertShown: Boolean
        get() = store.getBoolean(EventSettingsKey.SelectionHostedCountReachedAlert)

    override fun setTalteTixDivisions(divisions: String?) {
        // A null argument deletes the key, so a later get returns null rather than a stale value;
        // e.g. setTalteTixDivisions(null) removes TalteTixDivisions.
        divisions?.let { store.putString(EventSettingsKey.TalteTixDivisions, it) } ?: store.remove(EventSettingsKey.TalteTixDivisions)
    }

    override fun setSelectionFilterChangeAlertEnabled(isEnabled: Boolean) {
        store.putBoolean(EventSettingsKey.SelectionFilterChangeAlert, isEnabled)
    }

    override fun setSelectionReasonNotProvidedAlertEnabled(isEnabled: Boolean) {
        store.putBoolean(EventSettingsKey.SelectionReasonNotProvidedAlert, isEnabled)
    }

    override fun setTalteTixSectionMode(mode: String?) {
        // Same null-removes rule as setTalteTixDivisions.
        mode?.let { store.putString(EventSettingsKey.TalteTixSectionMode, it) } ?: store.remove(EventSettingsKey.TalteTixSectionMode)
    }

    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    override fun setSelectionHostedCountReachedAlertShown() {
        store.putBoolean(EventSettingsKey.SelectionHostedCountReachedAlert, true)
    }

    override fun setApSelectionAgreementChecked() {
        store.putBoolean(EventSettingsKey.ApSelectionAgreementCheck, true)
    }

    override fun setSelectionGeneralCountReachedAlertShown() {
        store.putBoolean(EventSettingsKey.SelectionGeneralCountReachedAlert, true)
    }
}
