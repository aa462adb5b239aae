/*
 * Creates a RecentContactsFragment whose arguments carry the event id and event participant id
 * packed into an EventParticipantArgs.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.allcontacts.EventParticipantArgs
import app.contacts.recent.RecentContactsFragment

// Fragment factory
class AttendeeFeedbackScreen(
    private val eventId: String,
    private val eventParticipantId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return RecentContactsFragment().apply {
            // The key is the EventParticipantArgs class name, so the fragment has to look up that
            // same key to get the ids back.
            arguments = bundleOf(EventParticipantArgs::class.java.name to EventParticipantArgs(eventId, eventParticipantId))
        }
    }
}
