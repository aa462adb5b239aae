/*
 * Carries the context, event participant and event identifiers plus a version number that open the
 * contact scan screen, and round-trips them through a Parcel. writeToParcel and ArgsCreator must
 * stay in step: three strings, a marker int, then the version.
 */
package app.contacts.scan

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import contactdetail2.ContactDetailCallbacks

class EventParticipantArgs(
    val contextId: String,
    val eventParticipantId: String,
    val eventId: String,
    val version: Int,
) : ParcelableBase() {
    val callbacks = ContactDetailCallbacks

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(contextId)
        out.writeString(eventParticipantId)
        out.writeString(eventId)
        // The fixed callbacks object is only marked, not serialized
        out.writeInt(1)
        out.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private object ArgsCreator : Parcelable.Creator<EventParticipantArgs> {
            override fun createFromParcel(parcel: Parcel): EventParticipantArgs {
                val contextId = parcel.readString()
                val eventParticipantId = parcel.readString()
                val eventId = parcel.readString()
                // Reads and discards the marker int so that the next read returns the version
                // rather than the marker.
                parcel.readInt()
                val version = parcel.readInt()
                // Each `!!` throws NullPointerException if its string was written as null.
                return EventParticipantArgs(
                    contextId!!,
                    eventParticipantId!!,
                    eventId!!,
                    version,
                )
            }

            override fun newArray(size: Int): Array<out EventParticipantArgs?> {
                return arrayOfNulls<EventParticipantArgs>(size)
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<EventParticipantArgs> = ArgsCreator
    }
}
