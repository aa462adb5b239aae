/*
 * Carries an event id and a screen title between screens as a Parcelable. The id must be written
 * and read first and the title second in both writeToParcel and createFromParcel.
 */
package app.attendees.paging

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class EventScreenArgs(
    val eventId: String,
    val screenTitle: String
) : ParcelableBase() {
    /**
     * Another name for screenTitle, with no separate state.
     */
    val title: String get() = screenTitle

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(screenTitle)
    }

    class ParcelCreator : Parcelable.Creator<EventScreenArgs> {

        override fun createFromParcel(parcelIn: Parcel): EventScreenArgs {
            val id = parcelIn.readString()
            val title = parcelIn.readString()
            // If a string read back from the parcel is null, !! throws NullPointerException here.
            return EventScreenArgs(id!!, title!!)
        }

        override fun newArray(size: Int): Array<EventScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventScreenArgs> = ParcelCreator()
    }
}
