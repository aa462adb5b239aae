/*
 * A secondary filter key with a name, default and searchable flags and a default display order,
 * written to a Parcel in declaration order. The private creator must read the same sequence: two
 * strings, three booleans as ints, then the order int. Alias getters expose fields under other
 * names, and withSelected returns a copy that differs only in selected.
 */
package app.filter.selection

import android.os.Parcel
import android.os.Parcelable

data class SelectionSecondaryFilterKey(
    val key: String,
    val displayableName: String,
    val isDefault: Boolean,
    val selected: Boolean,
    val searchable: Boolean,
    val defaultDisplayOrder: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(displayableName)
        // Each boolean is written as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (isDefault) 1 else 0)
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (searchable) 1 else 0)
        out.writeInt(defaultDisplayOrder)
    }

    override fun describeContents() = 0

    // The names the filter list builder and OrderComparator read.
    val isSelected get() = selected
    val title get() = displayableName
    val id get() = key
    /**
     * order and isShownByDefault map to defaultDisplayOrder and isDefault.
     */
    val order get() = defaultDisplayOrder
    val isShownByDefault get() = isDefault

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionSecondaryFilterKey> = SecondaryFilterKeyCreator

        @JvmStatic
        fun withSelected(keys: SelectionSecondaryFilterKey, selected: Boolean): SelectionSecondaryFilterKey =
            with(keys) {
                SelectionSecondaryFilterKey(
                    key,
                    displayableName,
                    isDefault,
                    selected,
                    searchable,
                    defaultDisplayOrder
                )
            }
    }

    private object SecondaryFilterKeyCreator : Parcelable.Creator<SelectionSecondaryFilterKey> {
        /**
         * Both strings were written from non-null fields, so the assertions hold for parcels this
         * class wrote.
         */
        override fun createFromParcel(parcel: Parcel): SelectionSecondaryFilterKey = SelectionSecondaryFilterKey(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<SelectionSecondaryFilterKey?> = arrayOfNulls(size)
    }
}
