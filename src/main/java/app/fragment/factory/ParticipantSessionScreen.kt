/*
 * Opens AcceptRejectListingFragment with the CymeLixListParcel variant built from the mode,
 * participant id and role.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import acceptreject.AcceptRejectListingFragment
import acceptreject.AcceptRejectMode
import acceptreject.AcceptRejectParcel

// Fragment factory
class ParticipantSessionScreen(
    private val session: AcceptRejectMode,
    private val participantId: String,
    private val role: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        val data = AcceptRejectParcel.CymeLixListParcel(session, participantId, role)
        return AcceptRejectListingFragment().apply {
            // Same fragment and key as ParticipantCreateScreen; only the parcel subtype stored
            // under the key differs, so the fragment has to tell the variants apart.
            arguments = bundleOf(AcceptRejectParcel::class.java.name to data)
        }
    }
}
