/*
 * Parcels a screen title and its list of program references. writeToParcel writes the title, then
 * the children through writeSizeAndIterator, and CREATOR reads a count followed by that many
 * parcelable entries. A list of size 0 restores as an empty list.
 */
package app.profile.view

import android.os.Parcel
import android.os.Parcelable
import app.callbacks2.writeSizeAndIterator
import app.profile.edit.ProgramRef
import app.ui.state.ParcelableBase

class ScreenChildrenParcel(
    val screenTitle: String,
    val children: List<ProgramRef>,
) : ParcelableBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(screenTitle)
            // createFromParcel expects an int count before the items, so the helper's output must
            // begin with that count for the read-back to line up.
            writeSizeAndIterator(children, out).forEach {
                out.writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ScreenChildrenParcel> {
        override fun createFromParcel(parcel: Parcel): ScreenChildrenParcel {
            val screenTitle = parcel.readString()!!
            val childrenSize = parcel.readInt()
            // The capacity is preset to the count that was read, so adding the children needs no
            // resizing.
            val children = ArrayList<ProgramRef?>(childrenSize)
            for (i in 0 until childrenSize) {
                val child = parcel.readParcelable<ProgramRef>(ScreenChildrenParcel::class.java.classLoader)
                children.add(child)
            }

            return ScreenChildrenParcel(
                screenTitle = screenTitle,
                children = children as List<ProgramRef>,
            )
        }

        override fun newArray(size: Int): Array<ScreenChildrenParcel?> {
            return arrayOfNulls(size)
        }
    }
}
