/*
 * Parcels a meeting's name and time range as two strings, and MeetingSlotCreator reads them back
 * in the same order. ScheduleDetailsParcel writes and reads one of these inline when a conflicting
 * meeting is present.
 */
package app.followup

import android.os.Parcel
import android.os.Parcelable

class MeetingSlot(
    val meetingName: String,
    val timeRange: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(meetingName)
            writeString(timeRange)
        }
    }

    companion object {
        @JvmField
        val CREATOR = MeetingSlotCreator()
    }
}

class MeetingSlotCreator : Parcelable.Creator<MeetingSlot> {
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // A null in either string throws through !!.
        MeetingSlot(readString()!!, readString()!!)
    }

    override fun newArray(size: Int) = arrayOfNulls<MeetingSlot?>(size)
}
