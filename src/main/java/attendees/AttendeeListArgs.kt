package attendees

import app.attendees.paging.EventScreenArgs

/** The attendee list's arguments: the event and the title the screen shows. */
typealias AttendeeListArgs = EventScreenArgs
