/*
 * Parcelable selection entry that pairs a display name and a selected flag with an identifier of
 * any type. writeToParcel and the nested creator must agree on field order: identifier, name, then
 * the flag stored as an int.
 */
package app.plugins.selection

import android.os.Parcel
import android.os.Parcelable

data class PluginSelectionItem(
    val isSelected: Boolean,
    val name: String,
    val identifier: Any
): Parcelable {
    companion object {
        @JvmField val CREATOR = PluginSelectionItemCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue only handles types Parcel supports, so other identifier types throw when
        // written.
        dest.writeValue(identifier)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    // Hashes and prints in the order identifier, name, isSelected
    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + name.hashCode()
        // The flag adds 1 or 0. For example, identifier hash 1, name hash 2 and selected give
        // (31*1+2)*31+1 = 1024.
        return 31 * result + if (isSelected) 1 else 0
    }

    override fun toString(): String {
        return "PluginSelectionItem(identifier=$identifier, name=$name, isSelected=$isSelected)"
    }

    class PluginSelectionItemCreator: Parcelable.Creator<PluginSelectionItem> {
        override fun createFromParcel(parcel: Parcel): PluginSelectionItem {
            // The !! checks make a parcel holding a null identifier or name throw instead of
            // building an item.
            return PluginSelectionItem(
                identifier = parcel.readValue(PluginSelectionItem::class.java.classLoader)!!,
                name = parcel.readString()!!,
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PluginSelectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
