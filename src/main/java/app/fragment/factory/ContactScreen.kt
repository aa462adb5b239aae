/*
 * Creates an AddToScheduleFragment and places the ExhibitorParcel in its arguments, keyed by that
 * parcel class's name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.addtoschedule.ui2.AddToScheduleFragment
import app.navigation.ExhibitorParcel

// Fragment factory
class ContactScreen(
    private val parcel: ExhibitorParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return AddToScheduleFragment().apply {
            arguments = bundleOf(ExhibitorParcel::class.java.name to parcel)
        }
    }
}
