/*
 * Carries the arguments for saving an organization through a Parcel. It holds an id, a position, a
 * limit and the save button text, written and read in that order. The callback is not a
 * constructor argument. A property initializer sets it on every construction, including restore by
 * CREATOR, so a marker int is all that crosses the parcel.
 */
package app.profile.view

import android.os.Parcel
import app.profile.edit.SimpleCallbacks
import app.ui.state.ParcelableBase

class OrganizationSaveParcel(
    val programOrganizationId: String,
    val position: Int,
    val limit: Int,
    val saveButtonCopy: String,
) : ParcelableBase() {
    /**
     * Always refers to SimpleCallbacks, whether the instance was built directly or restored from a
     * parcel.
     */
    val callback = SimpleCallbacks

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(programOrganizationId)
            writeInt(position)
            writeInt(limit)
            writeString(saveButtonCopy)
            // The callback object itself is not parcelled, only a marker is written
            writeInt(1)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : android.os.Parcelable.Creator<OrganizationSaveParcel> {
        override fun createFromParcel(parcel: Parcel): OrganizationSaveParcel {
            val programOrganizationId = parcel.readString()!!
            val position = parcel.readInt()
            val limit = parcel.readInt()
            val saveButtonCopy = parcel.readString()!!
            // Consumes the marker so the field order matches writeToParcel.
            parcel.readInt()
            return OrganizationSaveParcel(programOrganizationId, position, limit, saveButtonCopy)
        }

        override fun newArray(size: Int): Array<OrganizationSaveParcel?> {
            return arrayOfNulls(size)
        }
    }
}
