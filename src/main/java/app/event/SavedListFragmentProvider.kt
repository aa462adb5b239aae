/*
 * Every invoke builds a new SavedViewsFragment with the args placed in its arguments under the key
 * "parcel", which the fragment must read back.
 */
package app.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import savedlist.SavedViewsFragment

class SavedListFragmentProvider(val args: SavedListArgs) : (() -> Fragment) {
    override fun invoke(): Fragment {
        val fragment = SavedViewsFragment()
        val arguments = Bundle()
        arguments.putParcelable("parcel", args)
        fragment.arguments = arguments
        return fragment
    }
}
