/*
 * A SharedElementConfig subtype adding nothing but defaults: only fragmentProvider is required,
 * and omitted arguments become null, null and 0 before reaching the superclass.
 */
package app.fragment.factory

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

class ContactGridFragmentProvider(
        fragmentProvider: () -> Fragment,
        sharedElementConfig: ParcelableBase? = null,
        navigationArgs: ArrayList<Parcelable?>? = null,
        activityRequestCode: Int = 0
) : SharedElementConfig(fragmentProvider, sharedElementConfig, navigationArgs, activityRequestCode)
