/*
 * Every invoke builds a new CreateSavedViewPostFragment whose arguments hold the args under
 * "parcel" and the source, possibly null, under "source", keys the fragment must read back.
 */
package app.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import savedlist.CreateSavedViewPostFragment

class SaveSavedListFragmentProvider(val args: SaveSavedListArgs, val source: String?) : (() -> Fragment) {
    override fun invoke(): Fragment {
        val fragment = CreateSavedViewPostFragment()
        val arguments = Bundle()
        arguments.putParcelable("parcel", args)
        arguments.putString("source", source)
        fragment.arguments = arguments
        return fragment
    }
}
