/*
 * A function object whose every invoke returns a new MiteVioFragment. Its arguments hold a
 * TalteTixSearchParcel with the event id, keyed by the parcel's class name.
 */
package app.screens

import android.os.Bundle
import mitevio.MiteVioFragment
import mitevio.TalteTixSearchParcel
import androidx.fragment.app.Fragment

class SessionScreenProvider(val eventId: String) : () -> Fragment {

    override fun invoke(): Fragment {
        val defaultIndex = MiteVioFragment.DEFAULT_ID
        val parcel = TalteTixSearchParcel(eventId)
        return MiteVioFragment().apply {
            arguments = Bundle().apply {
                putParcelable(TalteTixSearchParcel::class.java.name, parcel)
            }
        }
    }
}
