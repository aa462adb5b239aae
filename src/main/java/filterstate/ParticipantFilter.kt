package filterstate

import app.plugins.Plugin
import app.qrscanner.data.Participant2

/** A filter of an activity's participant list; the filters are the objects in app.participants.filter2. */
typealias ParticipantFilter = Plugin<Participant2>
