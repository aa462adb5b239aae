package app.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.filter.selection.SelectionFilterFragment

/**
 * Builds the filter screen on demand, passing the filter params under "parcel" and the source
 * under "source", where the screen reads them.
 */
class FilterFragmentProvider(val params: EventFilterParams, val source: String?) : (() -> Fragment) {
    override fun invoke(): Fragment {
        val fragment = SelectionFilterFragment()
        val arguments = Bundle()
        arguments.putParcelable("parcel", params)
        arguments.putString("source", source)
        fragment.arguments = arguments
        return fragment
    }
}
