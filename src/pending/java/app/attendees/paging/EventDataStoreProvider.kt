/*
 * Looks up the data store for the event named in the view model's screen args, and throws
 * IllegalStateException while those args are null.
 */
package app.attendees.paging

class EventDataStoreProvider(
    private val viewModel: AttendeeListViewModel,
) : Function0<EventDataStore> {

    override fun invoke(): EventDataStore {
        val eventId = viewModel.screenArgs?.eventId
            ?: error("eventDataStore accessed before parcel is initialized")
        return viewModel.eventDataStoreProvider.forEvent(eventId)
    }
}
