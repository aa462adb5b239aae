/*
 * Carries an event id and a title through a Parcel for the speaker list. writeToParcel writes the
 * two strings in order, and the creator reads them back in that same order, so the two must stay
 * in step.
 */
package app.agenda

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

data class SpeakerListParcel(val eventId: String, val title: String) : ParcelableBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerListParcel> = SpeakerListParcelCreator()
    }

    class SpeakerListParcelCreator : Parcelable.Creator<SpeakerListParcel> {
        override fun createFromParcel(parcel: Parcel): SpeakerListParcel? {
            // A null string read from the parcel throws here; the constructor's non-null types
            // keep writes from producing one.
            return SpeakerListParcel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SpeakerListParcel?> {
            return arrayOfNulls(size)
        }
    }
}
