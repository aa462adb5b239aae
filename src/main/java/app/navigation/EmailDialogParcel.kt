/*
 * Parcelable carrying an email-dialog label plus the LabelCallbacks singleton by reference. The
 * label is written, then a constant 1 that the creator reads and discards. The callback is never
 * serialized, and rebuilt instances share the same singleton.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class EmailDialogParcel(val label: String) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeInt(1) // placeholder for the callback object
    }

    val callback = LabelCallbacks
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailDialogParcel) return false

        if (label != other.label) return false
        // callback is the same object on every instance, so equals and hashCode in effect depend
        // on label alone.
        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmailDialogParcel(label=$label, callback=$callback)"
    }

    override fun describeContents(): Int = 0
    class EmailDialogParcelCreator : Parcelable.Creator<EmailDialogParcel> {
        override fun createFromParcel(parcel: Parcel) = EmailDialogParcel(
            parcel.readString()!!
        ).also { parcel.readInt() } // skip the callback placeholder

        override fun newArray(size: Int) = arrayOfNulls<EmailDialogParcel>(size)

        }

    companion object {
        @JvmField
        val CREATOR = EmailDialogParcelCreator()
    }
}
