/*
 * Holds the starting chips and validation limits of a chip input field and flattens them into an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. That order is the chip list, a marker int, allowDuplicates, fieldType by enum name,
 * required, then the four nullable limits. Each limit is written as a 0/1 flag, followed by its
 * Long only when present. Changing either side alone shifts every later read.
 */
package app.zalrarel

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.profile.edit.data.FieldType

class ChipFieldState(
    val chips: ArrayList<String>,
    val allowDuplicates: Boolean,
    val fieldType: FieldType,
    val required: Boolean,
    val maxCount: Long?,
    val minCount: Long?,
    val maxLength: Long?,
    val minLength: Long?,
) : ParcelableBase() {

    /**
     * Refers to the PickerCallbackHolder object itself, so every state shares one holder. It is
     * not rebuilt from the parcel; a restored state simply points at the same object.
     */
    val listenerHolder = PickerCallbackHolder

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(chips)
        // listenerHolder is a singleton, only a presence marker is written
        out.writeInt(1)
        out.writeInt(if (allowDuplicates) 1 else 0)
        // Stored by name, so valueOf on the reading side throws if the name matches no FieldType
        // constant.
        out.writeString(fieldType.name)
        out.writeInt(if (required) 1 else 0)
        // Example: maxCount = 10 writes 1 then 10L, while null writes only 0, so the reader checks
        // the flag before reading a Long.
        maxCount?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        minCount?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        maxLength?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        minLength?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChipFieldState> {
            override fun createFromParcel(parcel: Parcel): ChipFieldState {
                // The non-null assertion holds for parcels made by writeToParcel, since chips is
                // never null there.
                val chips = parcel.createStringArrayList()!!
                // presence marker of listenerHolder
                parcel.readInt()
                val allowDuplicates = parcel.readInt() != 0
                val fieldType = FieldType.valueOf(parcel.readString()!!)
                val required = parcel.readInt() != 0
                val maxCount = if (parcel.readInt() != 0) parcel.readLong() else null
                val minCount = if (parcel.readInt() != 0) parcel.readLong() else null
                val maxLength = if (parcel.readInt() != 0) parcel.readLong() else null
                val minLength = if (parcel.readInt() != 0) parcel.readLong() else null
                return ChipFieldState(
                    chips,
                    allowDuplicates,
                    fieldType,
                    required,
                    maxCount,
                    minCount,
                    maxLength,
                    minLength,
                )
            }

            override fun newArray(size: Int): Array<ChipFieldState?> = arrayOfNulls(size)
        }
    }
}
