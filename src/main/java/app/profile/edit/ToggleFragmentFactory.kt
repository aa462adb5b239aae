/*
 * Creates a new availability edit fragment on each call, with the owner type parcel in its
 * arguments under the parcel class's name.
 */
package app.profile.edit

import android.os.Bundle
import app.availability.EditAvailabilityFragment
import app.profile.view.OwnerTypeParcel

class ToggleFragmentFactory(private val args: OwnerTypeParcel) : () -> EditAvailabilityFragment {
    override fun invoke(): EditAvailabilityFragment {
        val fragment = EditAvailabilityFragment()
        fragment.arguments = Bundle().apply {
            putParcelable(OwnerTypeParcel::class.java.name, args)
        }

        return fragment
    }
}
