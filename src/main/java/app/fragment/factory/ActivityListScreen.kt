/*
 * Builds a new ActivityListFragment on each call and hands it the given parcel through its
 * arguments bundle.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import activitylisting.ActivityListFragment
import app.reimbursement.parcel.ActivityListParcel

// Fragment factory
class ActivityListScreen(
    private val parcel: ActivityListParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return ActivityListFragment().apply {
            // The bundle key is the parcel class's full name, so the fragment must read it back
            // under that same key.
            arguments = bundleOf(ActivityListParcel::class.java.name to parcel)
        }
    }
}
