/*
 * Thin SharedElementConfig subtype: all four arguments are required, sharedElementConfig cannot be
 * null, and each goes to the superclass constructor as given.
 */
package app.fragment.factory

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class MessageListFragmentProvider(
        fragmentProvider: () -> Fragment,
        sharedElementConfig: ParcelableBase,
        navigationArgs: ArrayList<Parcelable?>?,
        activityRequestCode: Int
) : SharedElementConfig(fragmentProvider, sharedElementConfig, navigationArgs, activityRequestCode)
