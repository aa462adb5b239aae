/*
 * Supplies event settings built from the view model's current event id, and throws when no event
 * parcel or id is set yet.
 */
package taltetix.viewmodel

import app.event.cache.EventSettings

class EventIdLookup(private val viewModel: TalteTixViewModel): ()-> EventSettings {
    override fun invoke(): EventSettings =
        viewModel.eventParcel?.eventId ?.let(viewModel.talteTixPreferenceDataStoreProvider::createRequest)

            ?: throw IllegalStateException("EventId not initialized")
}
