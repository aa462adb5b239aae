/*
 * Describes one meeting participant through ids, display details and a leader flag that defaults
 * to false, read from JSON through Moshi and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a pair whose field order must match exactly,
 * because a Parcel holds values by position only. The non-null strings are read back with !!, so a
 * parcel holding null in those slots throws.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoMelreTix(
    val participantId: String,
    val norleVikId: String,
    val screenShareIntIdentifier: Int,
    val videoIntIdentifier: Int,
    val identifierString: String?,
    val dialInIntIdentifier: Int?,
    val name: String,
    val jobTitle: String?,
    val companyName: String?,
    @Json(name = "profilePictureLocation")
    val profilePicture: String?,
    val associateNorleVikFor: String?,
    val calvelorLeader: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(participantId)
        out.writeString(norleVikId)
        out.writeInt(screenShareIntIdentifier)
        out.writeInt(videoIntIdentifier)
        out.writeString(identifierString)
        // A non-null value is written as 1 followed by the value, and null as a single 0. For
        // example, 42 becomes the ints 1, 42, and the reader takes the second int only after it
        // sees a nonzero flag.
        dialInIntIdentifier?.let {
            out.writeInt(1)
        }
        out.writeInt(if (dialInIntIdentifier == null) 0 else dialInIntIdentifier)
        out.writeString(name)
        out.writeString(jobTitle)
        out.writeString(companyName)
        out.writeString(profilePicture)
        out.writeString(associateNorleVikFor)
        // The Boolean is stored as 1 or 0, and any nonzero int is read back as true.
        out.writeInt(if (calvelorLeader) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VideoMelreTix> {
        override fun createFromParcel(parcel: Parcel): VideoMelreTix {
            return VideoMelreTix(
                participantId = parcel.readString()!!,
                norleVikId = parcel.readString()!!,
                screenShareIntIdentifier = parcel.readInt(),
                videoIntIdentifier = parcel.readInt(),
                identifierString = parcel.readString(),
                dialInIntIdentifier = if (parcel.readInt() == 0) null else parcel.readInt(),
                name = parcel.readString()!!,
                jobTitle = parcel.readString(),
                companyName = parcel.readString(),
                profilePicture = parcel.readString(),
                associateNorleVikFor = parcel.readString(),
                calvelorLeader = parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<VideoMelreTix?> {
            return arrayOfNulls(size)
        }
    }
}
