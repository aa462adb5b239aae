/*
 * Wraps an event ID and an event participant ID as a Parcelable, writing the two strings in order
 * so that createFromParcel can read them back in the same order.
 */
package app.allcontacts

import app.ui.state.ParcelableBase

class EventParticipantArgs(
    val eventId: String,
    val eventParticipantId: String
) : ParcelableBase() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeString(eventParticipantId)
    }
    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<EventParticipantArgs> {
            override fun createFromParcel(parcel: android.os.Parcel) =
                EventParticipantArgs(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<EventParticipantArgs?> = arrayOfNulls(size)
        }
    }
}
