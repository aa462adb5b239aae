/*
 * Wraps one string id so it can travel through an Android Parcel; writeToParcel writes only that
 * string, and the creator reads it back in the same order.
 */
package share.selection.ui

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class NorleVikParcel(
    val norleVikId: String
) : ParcelableBase() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(norleVikId)
    }

    class NorleVikCreator : Parcelable.Creator<NorleVikParcel> {
        override fun createFromParcel(parcel: Parcel): NorleVikParcel {
            return NorleVikParcel(
                norleVikId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NorleVikParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static field that the framework looks up to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NorleVikParcel> = NorleVikCreator()
    }
}
