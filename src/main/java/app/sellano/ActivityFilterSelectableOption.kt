/*
 * Selectable filter option that can be passed as a Parcelable. writeToParcel and CREATOR must keep
 * the same field order: id, title, selected as an int, then displayMode by its enum name.
 */
package app.sellano

import android.os.Parcel
import android.os.Parcelable
import app.selection.DisplayMode
import app.selection.SelectableOption

data class ActivityFilterSelectableOption(
    override val id: Any,
    override val title: String,
    val selected: Boolean,
    override val displayMode: DisplayMode
) : Parcelable, SelectableOption {
    override fun isSelected(): Boolean {
        return selected
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue tags the value with its type, so id must be a type Parcel can marshal, and
        // readValue restores it with this class's loader.
        out.writeValue(id)
        out.writeString(title)
        out.writeInt(if (selected) 1 else 0)
        // Stored by name, so valueOf throws IllegalArgumentException if no DisplayMode constant
        // matches the name read back.
        out.writeString(displayMode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityFilterSelectableOption> = object : Parcelable.Creator<ActivityFilterSelectableOption> {
            override fun createFromParcel(parcel: Parcel) = ActivityFilterSelectableOption(
                parcel.readValue(ActivityFilterSelectableOption::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                DisplayMode.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivityFilterSelectableOption>(size)
        }
    }
}
