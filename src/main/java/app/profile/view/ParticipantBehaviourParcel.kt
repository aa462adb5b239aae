/*
 * Carries participant behaviour arguments through a Parcel: an id, a program id, an enum behaviour
 * and the save button text. The reorder callback comes from the ReorderCallbacks singleton rather
 * than the parcel. Here the marker int sits directly after the first id, not at the end, so
 * CREATOR must consume it at that same point.
 */
package app.profile.view

import android.os.Parcel
import android.os.Parcelable
import app.form.ChildFragmentEvent
import app.profile.edit.ReorderCallbacks
import app.ui.state.ParcelableBase

class ParticipantBehaviourParcel(
    val norleVikId: String,
    val programId: String,
    val behaviour: ChildFragmentEvent,
    val saveButtonCopy: String,
) : ParcelableBase() {
    val reorderCallback = ReorderCallbacks

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(norleVikId)
        // The callback object itself is not parcelled, only a marker is written
        out.writeInt(1)
        out.writeString(programId)
        out.writeString(behaviour.name)
        out.writeString(saveButtonCopy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParticipantBehaviourParcel> {
        override fun createFromParcel(parcel: Parcel): ParticipantBehaviourParcel {
            val norleVikId = parcel.readString()!!
            // Reads the marker at the same place writeToParcel wrote it. Moving it on only one
            // side shifts every later field.
            parcel.readInt()
            val programId = parcel.readString()!!
            // The behaviour is stored by enum name. valueOf throws for a name that no
            // ChildFragmentEvent constant has.
            val behaviour = ChildFragmentEvent.valueOf(parcel.readString()!!)
            val saveButtonCopy = parcel.readString()!!
            return ParticipantBehaviourParcel(norleVikId, programId, behaviour, saveButtonCopy)
        }

        override fun newArray(size: Int): Array<ParticipantBehaviourParcel?> {
            return arrayOfNulls(size)
        }
    }
}
