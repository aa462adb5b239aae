/*
 * Carries a program, actor, event and participant id plus an entry point between Android
 * components as a Parcelable. writeToParcel writes the five values in a fixed order and
 * CREATOR.createFromParcel reads them back in that same order, so adding or moving a field means
 * changing both together.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import app.exhibitor.NordaRixEntryPoint

class ProgramEventArgs(
    val programId: String,
    val actorId: String,
    val eventId: String,
    val eventParticipantId: String,
    val featureMode: NordaRixEntryPoint
) : ParcelableBase() {

    // The names the exhibitor list reads: its entry point, the program participant its visits are
    // scheduled for, and the event its filters belong to.
    val entryPoint get() = featureMode
    val upcomingActivityId get() = actorId
    val listId get() = eventId

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(programId)
        out.writeString(actorId)
        out.writeString(eventId)
        out.writeString(eventParticipantId)
        // The enum travels as its name and comes back through valueOf, which throws
        // IllegalArgumentException if the name is not a NordaRixEntryPoint constant.
        out.writeString(featureMode.name)
    }

    companion object CREATOR : Parcelable.Creator<ProgramEventArgs> {
        override fun createFromParcel(inn: Parcel) : ProgramEventArgs {
            // The !! throws if a null string is read; the non-null constructor parameters keep
            // writeToParcel from writing one.
            val programId = inn.readString()!!
            val actorId = inn.readString()!!
            val eventId = inn.readString()!!
            val eventParticipantId = inn.readString()!!
            val featureMode = NordaRixEntryPoint.valueOf(inn.readString()!!)
            return ProgramEventArgs(programId, actorId, eventId, eventParticipantId, featureMode)
        }
        override fun newArray(size: Int) = arrayOfNulls<ProgramEventArgs?>(size)
    }

}
