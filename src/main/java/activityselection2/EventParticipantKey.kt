/*
 * Carries three string ids through an Android Parcel. writeToParcel writes them in the order
 * eventId, programId, eventParticipantId, and CREATOR reads them back in that same order.
 */
package activityselection2

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class EventParticipantKey(
    val eventId: String,
    val programId: String,
    val eventParticipantId: String
): ParcelableBase(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this write order in step with createFromParcel, because the fields are read back purely
     * by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(programId)
        dest.writeString(eventParticipantId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventParticipantKey> = object : Parcelable.Creator<EventParticipantKey> {
            override fun createFromParcel(parcel: Parcel): EventParticipantKey {
                // Each readString is asserted non-null, so a parcel holding a null string makes
                // this throw.
                return EventParticipantKey(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EventParticipantKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
