package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents the audio and video data for a meeting.
 * This data class encapsulates the role and token information needed for audio/video communication.
 * It is a Parcelable, allowing it to be passed between components within an Android application.
 * It also supports JSON serialization using Moshi.
 *
 * @property role The role assigned to the user in the meeting.
 * @property token The authentication token for accessing audio/video services.
 */
@JsonClass(generateAdapter = true)
data class AudioVideo (
    val role: String,
    val token: String
): Parcelable {
    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled representation.
     *
     * @return A bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     *         Typically, this is 0 for regular POJO objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flattens this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be `PARCELABLE_WRITE_RETURN_VALUE` or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in the order role, token, and createFromParcel must read them back in
        // that same order.
        dest?.writeString(role)
        dest?.writeString(token)
    }

    companion object CREATOR: Parcelable.Creator<AudioVideo> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [writeToParcel].
         *
         * @param source The Parcel to read the object's data from.
         */
        override fun createFromParcel(source: Parcel): AudioVideo {
            // Either string coming back null from the parcel throws, because both properties are
            // non-null.
            val role = source.readString()!!
            val token = source.readString()!!

            return AudioVideo(
                role = role,
                token = token
            )
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         */
        override fun newArray(size: Int): Array<AudioVideo?> {
            // Entries start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
