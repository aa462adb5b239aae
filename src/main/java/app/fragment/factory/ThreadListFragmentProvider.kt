/*
 * Distinct SharedElementConfig type with no added members; it demands all four arguments, with a
 * non-null sharedElementConfig, and forwards them unchanged in order.
 */
package app.fragment.factory

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class ThreadListFragmentProvider(
        fragmentProvider: () -> Fragment,
        sharedElementConfig: ParcelableBase,
        navigationArgs: ArrayList<Parcelable?>?,
        activityRequestCode: Int
) : SharedElementConfig(fragmentProvider, sharedElementConfig, navigationArgs, activityRequestCode)
