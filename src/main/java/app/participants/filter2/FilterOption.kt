package app.participants.filter2

import app.qrscanner.data.Participant2
import filterstate.ParticipantFilter

/** An option of the participant list's filter menu that keeps every participant. */
internal abstract class FilterOption : ParticipantFilter {
    override fun transform(upstream: Sequence<out Participant2>): Sequence<Participant2> = upstream.map { it }

    override fun clear() {
    }
}
