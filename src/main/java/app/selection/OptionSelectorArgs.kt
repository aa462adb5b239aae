/*
 * Carries the selector's title, option list and apply mode through a Bundle using a hand-written
 * Parcel layout. The order is the title, the option count, each option as a Parcelable, an int
 * marker, and then the apply mode. The callbacks property is never parceled. It is initialised to
 * the shared OptionSelectorCallbacks object, so a recreated instance still reaches whatever
 * callbacks are set there.
 */
package app.selection

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

public class OptionSelectorArgs(val title : String, val options : List<SelectableOption>, val applyMode : ApplyMode) : ParcelableBase() {
    public val callbacks : OptionSelectorCallbacks = OptionSelectorCallbacks

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(this.title)
        dest.writeInt(this.options.size)

        for (option in this.options) {
            // Each option must also implement Parcelable, or this cast throws.
            dest.writeParcelable(option as Parcelable, flags)
        }

        // Marker for the callbacks object, which itself is not written
        dest.writeInt(1)
        dest.writeParcelable(this.applyMode, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR : Parcelable.Creator<OptionSelectorArgs> = (object: Parcelable.Creator<OptionSelectorArgs> {
            @Suppress("UNCHECKED_CAST")
            public override fun createFromParcel(parcel : Parcel) : OptionSelectorArgs {
                val title = parcel.readString()!!
                val size = parcel.readInt()
                val options = ArrayList<SelectableOption?>(size)
                for (i in 0 until size) {
                    // readParcelable can return null, which is why the list is built with a
                    // nullable element type.
                    options.add(parcel.readParcelable(OptionSelectorArgs::class.java.classLoader))
                }
                // Reads the marker and ignores its value, so the next read starts at the apply
                // mode.
                parcel.readInt()
                val applyMode = parcel.readParcelable<ApplyMode>(OptionSelectorArgs::class.java.classLoader)
                // The !! throws if the apply mode could not be read. The unchecked cast only
                // relabels the list type, so null options are not removed.
                return OptionSelectorArgs(title, options as List<SelectableOption>, applyMode!!)
            }

            public override fun newArray(size : Int) : Array<OptionSelectorArgs?> {
                return arrayOfNulls<OptionSelectorArgs>(size)
            }

        })
    }
}
