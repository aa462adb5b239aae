/*
 * Holds dial-in details for a conference: a conference id, a user id and a list of DialInNumbers
 * entries. It is a plain class with hand-written equals, hashCode and toString over those three
 * fields. In a parcel it is stored as two strings, then the entry count, then each entry written
 * inline.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class DialInData(
    val conferenceId: String,
    val userId: String,
    val phoneNumberDetails: List<DialInNumbers>
) : Parcelable {
    /**
     * List equality compares entries element by element in order, so the same numbers in a
     * different order make the objects unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialInData) return false
        if (conferenceId != other.conferenceId) return false
        if (userId != other.userId) return false
        if (phoneNumberDetails != other.phoneNumberDetails) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = conferenceId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + phoneNumberDetails.hashCode()
        return result
    }

    public override fun toString(): String =
        "DialInData(conferenceId=$conferenceId, userId=$userId, phoneNumberDetails=$phoneNumberDetails)"

    public class DialInDataCreator : Parcelable.Creator<DialInData> {
        /**
         * Reads the count written by writeToParcel, then exactly that many entries through
         * DialInNumbers.CREATOR. A count of 0 gives an empty list. Either string coming back null
         * throws at the !!.
         */
        public override fun createFromParcel(parcel: Parcel): DialInData = DialInData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let { size ->
                buildList(size) {
                    repeat(size) {
                        add(DialInNumbers.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        public override fun newArray(size: Int): Array<DialInData?> = arrayOfNulls(size)
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.conferenceId)
        parcel.writeString(this.userId)
        val numbers: List<DialInNumbers> = this.phoneNumberDetails
        // Size first, then each entry, matching createFromParcel
        parcel.writeInt(numbers.size)
        // Entries are written inline without class information, so reading must go through
        // DialInNumbers.CREATOR directly.
        for (item in numbers) {
            item.writeToParcel(parcel, flags)
        }
    }

    public override fun describeContents() = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DialInData> = DialInDataCreator()
    }
}
