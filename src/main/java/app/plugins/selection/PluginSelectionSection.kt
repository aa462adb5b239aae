/*
 * Parcelable section header holding an identifier of any type and a name. writeToParcel writes the
 * identifier and then the name, and the nested creator reads them back in that same order.
 */
package app.plugins.selection

import android.os.Parcel
import android.os.Parcelable

data class PluginSelectionSection(
    val identifier: Any,
    val name: String
): Parcelable {
    companion object {
        @JvmField val CREATOR = PluginSelectionSectionCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(identifier)
        dest.writeString(name)
    }

    class PluginSelectionSectionCreator: Parcelable.Creator<PluginSelectionSection> {
        override fun createFromParcel(parcel: Parcel): PluginSelectionSection {
            // The !! checks make a parcel holding a null identifier or name throw instead of
            // building a section.
            return PluginSelectionSection(
                identifier = parcel.readValue(PluginSelectionSection::class.java.classLoader)!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PluginSelectionSection?> {
            return arrayOfNulls(size)
        }
    }
}
