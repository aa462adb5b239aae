/*
 * Parcelable wrapper whose whole parcel content is a DisplayNoteInfo. writeToParcel lets
 * displayNoteInfo write itself with the given flags, and CREATOR reads it back through
 * parcelableCreator, which finds DisplayNoteInfo's own CREATOR. The wrapper adds no bytes of its
 * own.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable
import app.displaynote.DisplayNoteInfo
import app.ui.state.ParcelableBase
import kotlinx.parcelize.parcelableCreator

class NoteTarget constructor(val displayNoteInfo: DisplayNoteInfo) : ParcelableBase() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteTarget> = object : Parcelable.Creator<NoteTarget> {
            override fun newArray(size: Int): Array<NoteTarget?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): NoteTarget {
                return NoteTarget(
                    parcelableCreator<DisplayNoteInfo>().createFromParcel(parcel)
                )
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        displayNoteInfo.writeToParcel(out, flags)
    }
}
