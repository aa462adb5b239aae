package app.attendees.ui

/** Another name for [AttendeeListAdapter]. */
typealias AttendeeAdapter = AttendeeListAdapter
