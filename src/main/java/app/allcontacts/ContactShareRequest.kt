/*
 * Carries an event ID, participant ID, tab index and select-all flag as a Parcelable.
 * writeToParcel writes the two strings, a marker int, the tab index and the flag, and CREATOR must
 * read them back in exactly that order. The callbacks are the shared ContactShareCallbacks object
 * and are not written, so every instance refers to the same callbacks.
 */
package app.allcontacts

import app.ui.state.ParcelableBase

class ContactShareRequest(
    val eventId: String,
    val eventParticipantId: String,
    val tabIndex: Int,
    val selectAll: Boolean,
) : ParcelableBase() {

    val callbacks = ContactShareCallbacks

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeString(eventParticipantId)
        // Marker for the callbacks object, which is always present.
        out.writeInt(1)
        out.writeInt(tabIndex)
        // The flag is written as 1 or 0; on reading, any nonzero value counts as true.
        out.writeInt(if (selectAll) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ContactShareRequest> {
            override fun createFromParcel(parcel: android.os.Parcel) = ContactShareRequest(
                eventId          = parcel.readString()!!,
                eventParticipantId = parcel.readString()!!,
                // Skips the callbacks marker before reading the tab index.
                tabIndex         = parcel.readInt().let { parcel.readInt() },
                selectAll        = parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<ContactShareRequest?> = arrayOfNulls(size)
        }
    }
}
