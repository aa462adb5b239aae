package taltetix.viewmodel

class EventIdLookup(private val viewModel: TalteTixViewModel): ()-> IEventPreferences {
    /**
     * Throws when the parcel or its eventId is null, and never returns null despite the nullable
     * function type.
     */
    override fun invoke(): IEventPreferences =
        viewModel.eventParcel?.eventId ?.let(viewModel.talteTixPreferenceDataStoreProvider::createRequest)

            ?: throw IllegalStateException("EventId not initialized")
}
