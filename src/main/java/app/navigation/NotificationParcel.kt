/*
 * Parcelable for a notification with a nullable title, message and action URL, plus read, priority
 * and pinned values. The booleans travel as 1 or 0, priority as its raw int, and a trailing marker
 * closes the layout.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class NotificationParcel(
    val title: String?,
    val message: String?,
    val actionUrl: String?,
    val isRead: Boolean,
    val priority: Int,
    val isPinned: Boolean
) : ParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(actionUrl)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(priority)
        dest.writeInt(if (isPinned) 1 else 0)
        dest.writeInt(1) // constant marker, ignored when reading
    }

    override fun describeContents(): Int = 0
    class NotificationParcelCreator : Parcelable.Creator<NotificationParcel> {
        /**
         * Strings are read without !!, so a null title, message or actionUrl comes back as null.
         * The read order must stay identical to writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationParcel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0
        ).also { parcel.readInt() } // skip the constant marker

        override fun newArray(size: Int) = arrayOfNulls<NotificationParcel>(size)

    }

    companion object {
        @JvmField
        val CREATOR = NotificationParcelCreator()
    }
}
