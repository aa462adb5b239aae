/*
 * Narrows participants to CommonActivityParticipant entries whose status is Unaccepted. The lazy
 * sequence is filtered by type first, so the cast below is always valid.
 */
package app.participants.filter2

import app.plugins.Plugin
import app.qrscanner.data.Participant2
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import participation.ParticipationStatus

internal object UnacceptedFilter : Plugin<Participant2> {
    override fun transform(list: Sequence<out Participant2>): Sequence<Participant2> =
        list
            .filter { it is CommonActivityParticipant }
            .filter {
                val participant = it as CommonActivityParticipant
                participant.status == ParticipationStatus.Unaccepted
            }

    /**
     * This is a no-op, because the singleton keeps no fields.
     */
    override fun clear() {
    }
}
