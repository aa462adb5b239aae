/*
 * Builds a new DynamicFormFragment on each invocation and hands it the held parcel through its
 * arguments Bundle.
 */
package app.profile.edit

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.profile.view.ProgramBehaviourParcel
import profile.editmeeting.DynamicFormFragment

@Suppress("DEPRECATION")
class ParcelFragmentFactory(val parcel: ProgramBehaviourParcel) : () -> DynamicFormFragment {
    override fun invoke(): DynamicFormFragment = DynamicFormFragment().also { fragment ->
        fragment.arguments = Bundle().also { bundle ->
            bundle.putParcelable(ProgramBehaviourParcel::class.java.name, parcel)
        }
    }
}
