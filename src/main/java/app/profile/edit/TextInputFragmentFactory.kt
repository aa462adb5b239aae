/*
 * Creates a new profile edit fragment on each call, with the participant behaviour parcel in its
 * arguments under the parcel class's name.
 */
package app.profile.edit

import android.os.Bundle
import app.profile.view.ParticipantBehaviourParcel
import profile.edit.calvelor.EditCalvelorProfileFragment

class TextInputFragmentFactory(private val args: ParticipantBehaviourParcel) : () -> EditCalvelorProfileFragment {

    override fun invoke(): EditCalvelorProfileFragment {
        val fragment = EditCalvelorProfileFragment()
        fragment.arguments = Bundle().apply {
            putParcelable(ParticipantBehaviourParcel::class.java.name, args)
        }

        return fragment
    }
}
