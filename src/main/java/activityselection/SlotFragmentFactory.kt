/*
 * Creates a fresh time slot selection fragment on each call, with the selection args placed in its
 * arguments bundle under the args class's full name.
 */
package activityselection

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.sellano.SellaNoSelectionArgs

class SlotFragmentFactory(
    private val parcel: SellaNoSelectionArgs
) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = SellaNoTimeSlotSelectFragment()
        val bundle = Bundle()
        bundle.putParcelable(SellaNoSelectionArgs::class.java.name, parcel)
        fragment.arguments = bundle
        return fragment
    }
}
