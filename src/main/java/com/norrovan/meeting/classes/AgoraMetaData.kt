package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents metadata for an Agora channel.
 *
 * This data class is marked as `@JsonClass(generateAdapter = true)`, which indicates that
 * its JSON adapter should be generated automatically.
 *
 * @property channelName The name of the Agora channel.
 */
@JsonClass(generateAdapter = true)
data class AgoraMetaData(
    val channelName: String
): Parcelable {
    /**
     * Describes the content of the Parcelable object.
     *
     * @return A set of bit flags that indicate the kinds of special objects
     * contained in this object; always 0 here.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the [channelName] to the parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds only channelName, so createFromParcel must read exactly one string.
        dest.writeString(channelName)
    }

    companion object CREATOR: Parcelable.Creator<AgoraMetaData> {
        /**
         * Creates a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [writeToParcel].
         *
         * @param source The Parcel to read the object's data from.
         * @return A new instance of the Parcelable class, initialized with
         * data from the Parcel.
         */
        override fun createFromParcel(source: Parcel): AgoraMetaData {
            // A null string from the parcel throws here, since channelName is non-null.
            return AgoraMetaData(source.readString()!!)
        }

        /**
         * Creates a new array of the Parcelable class.
         *
         * @param size The size of the array to be created.
         * @return An array of the Parcelable class of the given size.
         */
        override fun newArray(size: Int): Array<AgoraMetaData?> {
            // Entries start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
