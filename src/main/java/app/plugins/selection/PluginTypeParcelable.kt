/*
 * Carries a PluginSelection through a Parcel by nesting it as a Parcelable. writeToParcel writes
 * it with writeParcelable and passes the flags on, and the creator reads it back with this class's
 * class loader.
 */
package app.plugins.selection

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.plugins.PluginSelection

/**The parcelable wrapper of a PluginSelection*/
class PluginTypeParcelable(
    val type: PluginSelection
): ParcelableBase() {
    companion object {
        @JvmField val CREATOR = PluginTypeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(type, flags)
    }

    class PluginTypeCreator: Parcelable.Creator<PluginTypeParcelable> {
        override fun createFromParcel(parcel: Parcel): PluginTypeParcelable {
            // A null nested value fails the !! check and throws instead of producing a wrapper.
            return PluginTypeParcelable(
                type = parcel.readParcelable(PluginTypeParcelable::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<PluginTypeParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
