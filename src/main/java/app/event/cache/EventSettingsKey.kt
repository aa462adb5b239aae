/*
 * Names the entries of an event's own store, each pairing the string that [key] returns for
 * DetailsData with the DataStoreScope it is cleared with; every entry here uses the User scope.
 */
package app.event.cache

import app.datastore.DataStoreScope
import app.datastore.DetailsData

/**
 * Keys of an event's own store, each with the scope it is cleared with.
 */
enum class EventSettingsKey(override val key: String, val scope: DataStoreScope) : DetailsData {
    /**
     * Each key string is the entry name with a lower-case first letter; renaming one means values
     * stored under the old string are no longer found by this key.
     */
    ApSelectionAgreementCheck("apSelectionAgreementCheck", DataStoreScope.User),
    EventConfig("eventConfig", DataStoreScope.User),
    EventData("eventData", DataStoreScope.User),
    EventId("eventId", DataStoreScope.User),
    EventParticipant("eventParticipant", DataStoreScope.User),
    SelectionFilterChangeAlert("selectionFilterChangeAlert", DataStoreScope.User),
    SelectionGeneralCountReachedAlert("selectionGeneralCountReachedAlert", DataStoreScope.User),
    SelectionHostedCountReachedAlert("selectionHostedCountReachedAlert", DataStoreScope.User),
    SelectionReasonNotProvidedAlert("selectionReasonNotProvidedAlert", DataStoreScope.User),
    TalteTixDivisions("talteTixDivisions", DataStoreScope.User),
    TalteTixSectionMode("talteTixSectionMode", DataStoreScope.User)
}
