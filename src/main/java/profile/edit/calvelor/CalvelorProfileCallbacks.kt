/*
 * Form host contract that adds a status-change callback and a start step taking a behaviour
 * parcel.
 */
package profile.edit.calvelor

import app.form.FormFragmentHost
import app.profile.view.ParticipantBehaviourParcel

interface CalvelorProfileCallbacks : FormFragmentHost {
    fun onStatusChanged(status: Int)

    fun start(profile: ParticipantBehaviourParcel)
}
