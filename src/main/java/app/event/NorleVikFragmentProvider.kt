/*
 * Supplies a new share selection fragment on each invocation, wrapping the id in a parcel stored
 * under that parcel class's fully qualified name.
 */
package app.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import share.selection.ui.NorleVikParcel
import share.selection.ui.ShareSelectionFragment

class NorleVikFragmentProvider(private val norleVikId: String) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return ShareSelectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    NorleVikParcel::class.java.name,
                    NorleVikParcel(norleVikId)
                )
            }
        }
    }
}
