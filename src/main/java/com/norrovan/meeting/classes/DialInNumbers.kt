/*
 * Holds one country's dial-in numbers. It has a generated Moshi adapter and is also a Parcelable,
 * which writes country and then the list of numbers.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DialInNumbers(
    val country: String,
    val numbers: List<String>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeStringList(numbers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:
        Parcelable.Creator<DialInNumbers> {
        /**
         * Reads must follow writeToParcel's order exactly; a null string or a null list in the
         * parcel throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): DialInNumbers {
            return DialInNumbers(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<DialInNumbers?> {
            return arrayOfNulls(size)
        }
    }
}
