package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Data class representing chat-related information.
 * This class is used to encapsulate the role and token required for a chat session.
 * It is annotated with [JsonClass] for generated JSON adapters by Moshi.
 * It also implements the [Parcelable] interface to allow it to be passed between components
 * in an Android application.
 *
 * @property role The role of the user within the chat session.
 * @property token The authentication token for the chat session.
 */
@JsonClass(generateAdapter = true)
data class ChatData(
    val role: String,
    val token: String
): Parcelable {
    /**
     * Describes the kinds of special objects contained in this Parcelable object.
     *
     * @return A bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     * @see Parcelable.CONTENTS_FILE_DESCRIPTOR
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the object's data to the given parcel.
     *
     * @param dest The parcel to write the object's data to.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in the order role, token, and createFromParcel must read them back in
        // that same order.
        dest?.writeString(role)
        dest?.writeString(token)
    }

    companion object CREATOR: Parcelable.Creator<ChatData> {
        /**
         * Creates a new instance of the Parcelable class,
         * instantiating it from the given Parcel whose data had previously been written by [Parcelable.writeToParcel].
         *
         * @param source The Parcel to read the object's data from.
         * @return A new instance of the Parcelable class, initialized with data from the parcel.
         */
        override fun createFromParcel(source: Parcel): ChatData {
            // Either string coming back null from the parcel throws, because both properties are
            // non-null.
            val role = source.readString()!!
            val token = source.readString()!!

            return ChatData(
                role = role,
                token = token
            )
        }

        /**
         * Creates a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return An array of the Parcelable class, with every entry initialized to null.
         */
        override fun newArray(size: Int): Array<ChatData?> {
            // Entries start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
