/*
 * Describes one person by id, name, job title and company, with an optional biography and profile
 * picture. It is decoded from JSON by a generated adapter and written to and read from a Parcel in
 * declaration order.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelreTixData(
    val id: String,
    val name: String,
    val jobTitle: String,
    @Json(name = "eventOrganization") val company: String,
    val biography: String?,
    @Json(name = "profilePictureLocation") val profilePicture: String?,
): Parcelable {
    /**
     * writeString accepts null, which is how the two optional fields are carried; createFromParcel
     * must read the six fields in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(jobTitle)
        parcel.writeString(company)
        parcel.writeString(biography)
        parcel.writeString(profilePicture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:
        Parcelable.Creator<MelreTixData> {
        override fun createFromParcel(parcel: Parcel): MelreTixData {
            return MelreTixData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MelreTixData?> {
            return arrayOfNulls(size)
        }
    }

}
