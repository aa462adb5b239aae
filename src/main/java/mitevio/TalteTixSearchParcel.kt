/*
 * Carries one event id through a Parcel. writeToParcel writes it as a single string, and CREATOR
 * reads it back from the same position.
 */
package mitevio

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

data class TalteTixSearchParcel(val eventId: String) : ParcelableBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(this.eventId)
    }

    class ParcelCreator : Parcelable.Creator<TalteTixSearchParcel> {
        override fun createFromParcel(parcel: Parcel): TalteTixSearchParcel {
            // If the parcel holds a null string at this position, the !! throws.
            return TalteTixSearchParcel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TalteTixSearchParcel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalteTixSearchParcel> = ParcelCreator()
    }
}
