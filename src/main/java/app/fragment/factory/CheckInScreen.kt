/*
 * Builds an AllContactsListFragment whose arguments hold a ContactShareRequest of the two ids,
 * zero and the checkedIn flag.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.allcontacts.AllContactsListFragment
import app.allcontacts.ContactShareRequest

// Fragment factory
class CheckInScreen(
    private val eventId: String,
    private val eventParticipantId: String,
) : () -> Fragment {
    /**
     * Private, set to false and never changed in this class, so every request this factory makes
     * carries false.
     */
    private val checkedIn: Boolean = false

    override fun invoke(): Fragment {
        return AllContactsListFragment().apply {
            arguments = bundleOf(ContactShareRequest::class.java.name to ContactShareRequest(eventId, eventParticipantId, 0, checkedIn))
        }
    }
}
