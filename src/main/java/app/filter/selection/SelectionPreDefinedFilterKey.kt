/*
 * Describes a predefined filter key and its flags, written to a Parcel field by field so Android
 * can rebuild it. writeToParcel and the private creator must agree on the order: identifier, name,
 * then four booleans stored as ints. withSelected rebuilds a key with only the selection flag
 * changed, and the alias getters expose fields under other names.
 */
package app.filter.selection

import android.os.Parcel
import android.os.Parcelable

data class SelectionPreDefinedFilterKey(
    val identifier: Any,
    val displayableName: String,
    val resetOnFilterChange: Boolean,
    val selected: Boolean,
    val searchable: Boolean,
    val showResetAlertOnChange: Boolean
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue tags the value with its type so readValue can rebuild it; the creator passes
        // this class's loader for that lookup.
        out.writeValue(identifier)
        out.writeString(displayableName)
        // Each boolean is written as 1 or 0, and the creator reads any nonzero int back as true.
        out.writeInt(if (resetOnFilterChange) 1 else 0)
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (searchable) 1 else 0)
        out.writeInt(if (showResetAlertOnChange) 1 else 0)
    }

    override fun describeContents() = 0

    // The names the filter list builder reads.
    val isSelected get() = selected
    val title get() = displayableName
    /**
     * isHighlighted reports resetOnFilterChange and isNew reports showResetAlertOnChange, so
     * neither holds separate state.
     */
    val isHighlighted get() = resetOnFilterChange
    val isNew get() = showResetAlertOnChange

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionPreDefinedFilterKey> = PreDefinedFilterKeyCreator

        @JvmStatic
        fun withSelected(keys: SelectionPreDefinedFilterKey, selected: Boolean): SelectionPreDefinedFilterKey =
            with(keys) {
                SelectionPreDefinedFilterKey(
                    identifier,
                    displayableName,
                    resetOnFilterChange,
                    selected,
                    searchable,
                    showResetAlertOnChange
                )
            }
    }

    private object PreDefinedFilterKeyCreator : Parcelable.Creator<SelectionPreDefinedFilterKey> {
        override fun createFromParcel(parcel: Parcel) = SelectionPreDefinedFilterKey(
            parcel.readValue(SelectionPreDefinedFilterKey::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SelectionPreDefinedFilterKey?>(size)
    }
}
