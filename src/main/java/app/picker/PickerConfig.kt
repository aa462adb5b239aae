/*
 * Carries picker settings across a Parcel: writeToParcel and createFromParcel handle the fields in
 * the same order, so a new field must go into both at the same position. The callbacks are never
 * parcelled; a marker int is written and skipped, and a rebuilt config again points at the shared
 * PickerCallbacks object.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable

import app.ui.state.ParcelableBase

class PickerConfig(
    val size: PickerSize?,
    val assetPickerType: AssetPickerType,
    val multiSelect: Boolean,
    val query: String?,
    val timestamp: Long?,
) : ParcelableBase() {
    val callbacks: PickerCallbacks = PickerCallbacks

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable field gets a presence int first, 1 then the value or just 0; e.g. size
        // null and timestamp 42 write 0, the type name, the multi-select int, the query, 1, 42L,
        // then the marker 1.
        out.apply {
            size?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(assetPickerType.name)
            writeInt(if (multiSelect) 1 else 0)
            writeString(query)
            timestamp?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)

            // marker for the callbacks object, skipped on read
            writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<PickerConfig> {
        override fun createFromParcel(parcel: Parcel): PickerConfig? {
            return parcel.run {
                val size = if (readInt() == 0) {
                    null
                } else {
                    PickerSize.CREATOR.createFromParcel(this)
                }

                // Throws if the string is null or names no AssetPickerType constant.
                val assetPickerType = AssetPickerType.valueOf(readString()!!)

                val multiSelect = readInt() != 0

                val query = readString()
                val timestamp = if (readInt() == 0) {
                    null
                } else {
                    readLong()
                }

                // callbacks marker; the shared callbacks object is not parcelled
                readInt()

                PickerConfig(
                    size = size,
                    assetPickerType = assetPickerType,
                    multiSelect = multiSelect,
                    query = query,
                    timestamp = timestamp
                )
            }
        }

        override fun newArray(size: Int): Array<out PickerConfig?>? {
            return arrayOfNulls(size)
        }
    }
}
