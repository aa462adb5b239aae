package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.state.ParcelableBase

/**
 * The sharedElements constructor argument is not stored; the property always starts null and must
 * be set separately.
 */
abstract class SharedElementConfig(val fragmentProvider:()-> Fragment, val transitionConfig: ParcelableBase? = null,
                          sharedElements : ArrayList<Pair<View, String>> = arrayListOf()) {
    var sharedElements: List<Pair<View, String>>? = null
}
