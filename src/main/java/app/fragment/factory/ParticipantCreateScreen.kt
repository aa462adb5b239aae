/*
 * Creates an AcceptRejectListingFragment with the ManageMeetingRepListParcel variant, carrying the
 * event id, the AcceptRejectMode and the first and last name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import acceptreject.AcceptRejectListingFragment
import acceptreject.AcceptRejectMode
import acceptreject.AcceptRejectParcel

// Fragment factory
class ParticipantCreateScreen(
    private val session: AcceptRejectMode,
    private val eventId: String,
    private val firstName: String,
    private val lastName: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        // In this variant's constructor eventId comes before session, unlike the order of this
        // class's own fields.
        val data = AcceptRejectParcel.ManageMeetingRepListParcel(eventId, session, firstName, lastName)
        return AcceptRejectListingFragment().apply {
            // Keyed by the AcceptRejectParcel base name, which ParticipantSessionScreen also uses
            // for a different variant.
            arguments = bundleOf(AcceptRejectParcel::class.java.name to data)
        }
    }
}
