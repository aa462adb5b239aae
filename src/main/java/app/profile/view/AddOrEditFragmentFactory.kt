/*
 * Wraps an add-or-edit product parcel and passes it to DynamicFormFragment.newInstance on every
 * invocation.
 */
package app.profile.view

import addeditproduct.DynamicFormFragment
import androidx.fragment.app.Fragment

class AddOrEditFragmentFactory(private val parcel: AddOrEditProductParcel) : () -> Fragment {
    override fun invoke(): Fragment {
        return DynamicFormFragment.newInstance(parcel)
    }
}
