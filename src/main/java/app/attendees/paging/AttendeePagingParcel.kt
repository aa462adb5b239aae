package app.attendees.paging

/** Another name for [EventScreenArgs]. */
typealias AttendeePagingParcel = EventScreenArgs
