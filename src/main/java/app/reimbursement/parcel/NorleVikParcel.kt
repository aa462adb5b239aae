/*
 * Parcels two ID strings. createFromParcel reads them back in the same order they are written.
 */
package app.reimbursement.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class NorleVikParcel(
    val norleVikId: String,
    val programId: String
) : ParcelableBase() {

    override fun writeToParcel(out: Parcel, flag: Int) {
        // Swapping these two writes without also swapping the reads in CREATOR would exchange the
        // two IDs.
        out.writeString(norleVikId)
        out.writeString(programId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<NorleVikParcel> {
            override fun createFromParcel(parcel: Parcel) = NorleVikParcel(
                norleVikId = parcel.readString()!!,
                programId = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<NorleVikParcel>(size)
        }
    }
}
