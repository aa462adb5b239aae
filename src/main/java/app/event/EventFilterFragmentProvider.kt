/*
 * Supplies a fresh selection filter fragment each time it is invoked, passing the filter
 * parameters under the key "parcel" and the source string under "source" in its arguments.
 */
package app.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.filter.selection.SelectionFilterFragment

class EventFilterFragmentProvider(
    private val filterParams: EventFilterParams,
    private val source: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return SelectionFilterFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "parcel",
                    filterParams
                )
                putString(
                    "source",
                    source
                )
            }
        }
    }
}
