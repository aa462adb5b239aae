/*
 * Holds the profile details of one contact participant. It is read from JSON through Moshi and
 * passed between Android components as a Parcelable. The parcel stores the eight properties as
 * plain strings by position, with no keys, so writeToParcel and ParcelCreator must list them in
 * the same order.
 */
package com.norrovan.contactlist.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactParticipantDetail(
    val id: String,
    @Json(name = "fullName")
    val name: String,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    @Json(name = "orgName")
    val organizationName: String,
    val profilePictureLocation: String?,
    val jobTitle: String?,
) : Parcelable {

    /**
     * Reads strings back in the order writeToParcel wrote them. The !! on id, name, firstName and
     * organizationName throws if those slots held null, while the other four may come back null.
     */
    class ParcelCreator : Parcelable.Creator<ContactParticipantDetail> {

        override fun createFromParcel(dest: Parcel): ContactParticipantDetail? {
            return ContactParticipantDetail(
                dest.readString()!!,
                dest.readString()!!,
                dest.readString()!!,
                dest.readString(),
                dest.readString(),
                dest.readString()!!,
                dest.readString(),
                dest.readString(),
            )

        }

        /**
         * Returns an all-null array of the requested length, as the Creator contract requires.
         */
        override fun newArray(size: Int): Array<ContactParticipantDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero, since the object writes only strings and no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(organizationName)
        dest.writeString(profilePictureLocation)
        dest.writeString(jobTitle)
    }

    companion object {
        @JvmField
        val CREATOR = ContactParticipantDetail.ParcelCreator()
    }

    /**
     * Lists all eight properties by their Kotlin names, not their JSON keys.
     */
    override fun toString(): String {
        return "ContactParticipantDetail(id=$id, name=$name, firstName=$firstName, lastName=$lastName, email=$email, organizationName=$organizationName, profilePictureLocation=$profilePictureLocation, jobTitle=$jobTitle)"
    }
}
