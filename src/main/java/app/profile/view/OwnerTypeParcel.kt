/*
 * Parcels a profile identifier together with a boolean, while the index callback stays on the
 * IntCallbackHolder singleton. The marker sits between the identifier and the flag, and CREATOR
 * reads the three values in exactly that order.
 */
package app.profile.view

import android.os.Parcel
import app.profile.edit.IntCallbackHolder
import app.ui.state.ParcelableBase
import profile.editmeeting.ProfileIdentifier

class OwnerTypeParcel(val ownerType: ProfileIdentifier, val flag: Boolean) : ParcelableBase() {
    val indexCallback = IntCallbackHolder
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(ownerType, flags)
        // The callback object itself is not parcelled, only a marker is written
        out.writeInt(1)
        // The flag is written as 1 or 0. On reading, any nonzero value becomes true.
        out.writeInt(if (flag) 1 else 0)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : android.os.Parcelable.Creator<OwnerTypeParcel> {
        override fun createFromParcel(parcel: Parcel): OwnerTypeParcel {
            // This class's loader is used to find the identifier's creator. The !! throws if a
            // null was read back.
            val ownerType = parcel.readParcelable<ProfileIdentifier>(OwnerTypeParcel::class.java.classLoader)!!
            parcel.readInt()
            val flag = parcel.readInt() != 0
            return OwnerTypeParcel(ownerType, flag)
        }

        override fun newArray(size: Int): Array<OwnerTypeParcel?> {
            return arrayOfNulls(size)
        }
    }
}
