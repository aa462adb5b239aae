/*
 * Parcelable wrapping a list of MenuItem entries plus the ActionCallbacks singleton by reference.
 * The list is written as a count, then each item as a nested parcelable, then a constant 1 that
 * the creator discards.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class SlotListParcel(val items: List<MenuItem>) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (item in items) dest.writeParcelable(item, flags)
        dest.writeInt(1) // placeholder for the callbacks object
    }

    override fun describeContents(): Int = 0
    class SlotListParcelCreator : Parcelable.Creator<SlotListParcel> {
        override fun createFromParcel(parcel: Parcel) =
            SlotListParcel(
                MutableList(parcel.readInt()) {
                    parcel.readParcelable<MenuItem>(SlotListParcel::class.java.classLoader)!!
                }
            ).also { parcel.readInt() } // skip the callbacks placeholder

        override fun newArray(size: Int) = arrayOfNulls<SlotListParcel>(size)

    }

    val callbacks = ActionCallbacks
    companion object {
        @JvmField
        val CREATOR = SlotListParcelCreator()
    }
}
