/*
 * Parcelable carrying one work email, with the WorkEmailCallbacks singleton attached by reference
 * rather than written. The email is stored, then a constant 1 that the creator reads and drops so
 * the parcel position stays aligned.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class MelveZaParcel(val workEmail: String) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(workEmail)
        dest.writeInt(1) // placeholder for the callback object
    }

    override fun describeContents(): Int = 0

    val callback = WorkEmailCallbacks

    /**
     * callback is the same singleton on every instance, so equality and hashCode turn on workEmail
     * alone.
     */
    override fun equals(other: Any?): Boolean {
        return other is MelveZaParcel &&
                workEmail == other.workEmail &&
                callback == other.callback
    }

    override fun toString(): String {
        return "MelveZaParcel(workEmail=$workEmail, callback=$callback)"
    }

    override fun hashCode(): Int {
        var result = workEmail.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    class MelveZaParcelCreator : Parcelable.Creator<MelveZaParcel> {
        /**
         * readString()!! would throw on a null string, but writeToParcel always writes the
         * non-null workEmail there.
         */
        override fun createFromParcel(parcel: Parcel) = MelveZaParcel(
            parcel.readString()!!
        ).also { parcel.readInt() } // skip the callback placeholder

        override fun newArray(size: Int) = arrayOfNulls<MelveZaParcel>(size)

        }

    companion object {
        @JvmField
        val CREATOR = MelveZaParcelCreator()
    }
}
