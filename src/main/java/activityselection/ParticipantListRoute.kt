/*
 * Builds a new participant list host fragment on each call and hands it the parcel through its
 * arguments bundle.
 */
package activityselection

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.animation.ParticipantListHostFragment
import app.animation.ParticipantListHostParcel

class ParticipantListRoute(
    private val parcel: ParticipantListHostParcel
) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = ParticipantListHostFragment()
        val bundle = Bundle()
        // The key is the parcel class's full name, so any reader of these arguments must use that
        // same key.
        bundle.putParcelable(ParticipantListHostParcel::class.java.name, parcel)
        fragment.arguments = bundle
        return fragment
    }
}
