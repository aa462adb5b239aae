/*
 * Opens NordaRixFragment in VIEW_EXHIBITOR_IN_EVENT mode, packing the program, event and
 * participant ids into ProgramEventArgs stored in its arguments.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.event.ProgramEventArgs
import app.exhibitor.NordaRixEntryPoint
import app.norlevik.NordaRixFragment

// Fragment factory
class ExhibitorDetailScreen(
    private val programId: String,
    private val eventParticipantId: String,
    private val eventId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        // actorId is also filled from eventParticipantId, so an id such as "p1" ends up as both
        // actorId "p1" and eventParticipantId "p1" in this mode.
        val args = ProgramEventArgs(
            programId = programId,
            actorId = eventParticipantId,
            eventId = eventId,
            eventParticipantId = eventParticipantId,
            featureMode = NordaRixEntryPoint.VIEW_EXHIBITOR_IN_EVENT
        )
        return NordaRixFragment().apply {
            arguments = bundleOf(ProgramEventArgs::class.java.name to args)
        }
    }
}
