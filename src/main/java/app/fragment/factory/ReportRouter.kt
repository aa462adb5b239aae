/*
 * Narrower SharedElementConfig: the provider must return a Fragment, shared elements are View-name
 * pairs defaulting to empty, config null and position 0.
 */
package app.fragment.factory

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class ReportRouter(
    fragmentProvider: () -> Fragment,
    config: ParcelableBase? = null,
    sharedElements: ArrayList<Pair<View, String>> = arrayListOf(),
    position: Int = 0,
) : SharedElementConfig(fragmentProvider, config, sharedElements, position)
