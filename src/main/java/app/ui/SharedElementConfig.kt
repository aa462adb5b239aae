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

    /** The form the screens pass a default-argument mask in; the arguments it leaves out take their defaults. */
    constructor(fragmentProvider: () -> Any, transitionConfig: ParcelableBase?, sharedElements: ArrayList<*>?, mask: Int) :
        this({ fragmentProvider() as Fragment }, transitionConfig)
}
