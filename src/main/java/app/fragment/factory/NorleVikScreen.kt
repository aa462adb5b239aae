/*
 * Builds an ActivitySelectionFragment, passing event, program and participant ids in an
 * EventParticipantKey stored under its class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import activityselection.ActivitySelectionFragment
import activityselection2.EventParticipantKey

// Fragment factory
class NorleVikScreen(
    private val eventId: String,
    private val programId: String,
    private val eventParticipantId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return ActivitySelectionFragment().apply {
            // EventParticipantKey takes eventId, programId and eventParticipantId by position, so
            // reordering these arguments would silently mix up the ids.
            arguments = bundleOf(EventParticipantKey::class.java.name to EventParticipantKey(eventId, programId, eventParticipantId))
        }
    }
}
