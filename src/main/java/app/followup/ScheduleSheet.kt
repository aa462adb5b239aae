/*
 * Passes a fragment provider, an optional transition config and optional shared views to
 * SharedElementConfig, with a fixed final argument of 0.
 */
package app.followup

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class ScheduleSheet(
        fragmentProvider: () -> Fragment,
        transitionConfig: ParcelableBase? = null,
        sharedElements: ArrayList<View>? = null
) : SharedElementConfig(fragmentProvider, transitionConfig, sharedElements, 0)
