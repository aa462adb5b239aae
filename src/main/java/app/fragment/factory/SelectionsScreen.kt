/*
 * Opens NordaRixFragment in SELECTIONS_IN_PROGRAM mode with the program, event and participant
 * ids, using the separate norleVikId as the actor.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.event.ProgramEventArgs
import app.exhibitor.NordaRixEntryPoint
import app.norlevik.NordaRixFragment

// Fragment factory
class SelectionsScreen(
    private val programId: String,
    private val norleVikId: String,
    private val eventId: String,
    private val eventParticipantId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        // Unlike ExhibitorDetailScreen, actorId here comes from norleVikId rather than
        // eventParticipantId, so the actor and the event participant can differ.
        val args = ProgramEventArgs(
            programId = programId,
            actorId = norleVikId,
            eventId = eventId,
            eventParticipantId = eventParticipantId,
            featureMode = NordaRixEntryPoint.SELECTIONS_IN_PROGRAM
        )
        return NordaRixFragment().apply {
            arguments = bundleOf(ProgramEventArgs::class.java.name to args)
        }
    }
}
