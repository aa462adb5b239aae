/*
 * Width and height pair that writes two ints and reads them back in the same order; x and y only
 * return width and height.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable

import app.ui.state.ParcelableBase

class PickerSize(
    val width: Int,
    val height: Int,
) : ParcelableBase() {
    /** The ratio's two sides, as image fields print them ("x:y"). */
    val x: Int get() = width
    val y: Int get() = height

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
    }
    companion object CREATOR : Parcelable.Creator<PickerSize> {
        /**
         * Reads no presence flag; PickerConfig writes and reads that flag around this call.
         */
        override fun createFromParcel(parcel: Parcel): PickerSize? {
            return PickerSize(
                width = parcel.readInt(),
                height = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<out PickerSize?>? {
            return arrayOfNulls(size)
        }
    }
}
