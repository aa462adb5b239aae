/*
 * Carries program behaviour arguments through a Parcel: a parcelable owner identifier, a program
 * id, an enum behaviour and the save button text. The profile callback is taken from
 * ProfileCallbackHolder on every construction, so only a marker int is written for it. CREATOR
 * reads the values back in the same order, and a mismatch anywhere in that sequence would break
 * every read after it.
 */
package app.profile.view

import android.os.Parcel
import android.os.Parcelable
import app.form.ChildFragmentEvent
import app.profile.edit.ProfileCallbackHolder
import app.ui.state.ParcelableBase
import profile.editmeeting.ProfileIdentifier

class ProgramBehaviourParcel(
    val ownerType: ProfileIdentifier,
    val programId: String,
    val behaviour: ChildFragmentEvent,
    val saveButtonCopy: String,
) : ParcelableBase() {
    /**
     * Set on each construction, so restored instances refer to ProfileCallbackHolder as well.
     */
    val profileCallback = ProfileCallbackHolder
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(ownerType, flags)
        // The callback object itself is not parcelled, only a marker is written
        out.writeInt(1)
        out.writeString(programId)
        out.writeString(behaviour.name)
        out.writeString(saveButtonCopy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgramBehaviourParcel> {
        override fun createFromParcel(parcel: Parcel): ProgramBehaviourParcel {
            // Resolves the identifier through this class's loader. The !! throws if null was read
            // back.
            val ownerType = parcel.readParcelable<ProfileIdentifier>(ProgramBehaviourParcel::class.java.classLoader)!!
            // Consumes the callback marker, which comes right after the identifier.
            parcel.readInt()
            val programId = parcel.readString()!!
            // valueOf throws if the stored name matches no ChildFragmentEvent constant.
            val behaviour = ChildFragmentEvent.valueOf(parcel.readString()!!)
            val saveBtnCopy = parcel.readString()!!
            return ProgramBehaviourParcel(ownerType, programId, behaviour, saveBtnCopy)
        }

        override fun newArray(size: Int): Array<ProgramBehaviourParcel?> {
            return arrayOfNulls(size)
        }
    }
}
