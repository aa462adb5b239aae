/*
 * Parcelable holding an optional time slot, four ids, an exhibitor name and an availability flag.
 * callbacks always refers to the SlotCallbacks singleton and is not serialized. The creator reads
 * the fields back in exactly the write order.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ExhibitorParcel(
    val timeSlot: TimeSlotParcel?,
    val programId: String,
    val senderNorleVikId: String,
    val recipientProgramOrganizationId: String,
    val recipientProfileId: String?,
    val exhibitorName: String,
    val isAvailable: Boolean
) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 presence flag precedes the time slot. For example, a null slot writes just 0, and
        // the reader then returns null without calling TimeSlotParcel's creator.
        if (timeSlot == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            timeSlot.writeToParcel(dest, flags)
        }
        dest.writeString(programId); dest.writeString(senderNorleVikId)
        dest.writeString(recipientProgramOrganizationId); dest.writeString(recipientProfileId)
        dest.writeString(exhibitorName); dest.writeInt(if (isAvailable) 1 else 0)
        dest.writeInt(1) // placeholder for the callbacks object
    }

    override fun describeContents(): Int = 0
    val callbacks = SlotCallbacks
    class ExhibitorParcelCreator : Parcelable.Creator<ExhibitorParcel> {
        /**
         * recipientProfileId is the only string read without !!, since it is the only nullable
         * one.
         */
        override fun createFromParcel(p: Parcel) = ExhibitorParcel(
            if (p.readInt() == 0) null else TimeSlotParcel.CREATOR.createFromParcel(p),
            p.readString()!!, p.readString()!!, p.readString()!!, p.readString(), p.readString()!!,
            p.readInt() != 0
        ).also { p.readInt() } // skip the callbacks placeholder
        override fun newArray(size: Int) = arrayOfNulls<ExhibitorParcel>(size)
    }
    companion object { @JvmField val CREATOR = ExhibitorParcelCreator() }
}
