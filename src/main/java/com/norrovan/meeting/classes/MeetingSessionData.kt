/*
 * Carries a session id, name and time range that can be read from JSON and passed between Android
 * components as a Parcelable.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.acceptreject.meetings.data.remote.TimeFromToWrapper
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSessionData(
    val id: String,
    val name: String,
    val time: TimeFromToWrapper
): Parcelable {

    /**
     * Writes id, then name, then time. createFromParcel reads them in this same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(time, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingSessionData> {
        /**
         * A null string or time in the parcel throws NullPointerException through the !!
         * assertions.
         */
        override fun createFromParcel(parcel: Parcel): MeetingSessionData {
            return MeetingSessionData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<TimeFromToWrapper>(MeetingSessionData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MeetingSessionData?> {
            return arrayOfNulls(size)
        }
    }
}
