/*
 * Creates a MoreFragment whose arguments hold the given SlotListParcel under that parcel class's
 * name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.moreactions.MoreFragment
import app.navigation.SlotListParcel

// Fragment factory
class SurveyScreen(
    private val parcel: SlotListParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return MoreFragment().apply {
            arguments = bundleOf(SlotListParcel::class.java.name to parcel)
        }
    }
}
