/*
 * Carries an actor id, an event participant id and a viewer mode across a Parcel. writeToParcel
 * writes the two ids and then the mode's enum name as strings. ActorParticipantCreator reads them
 * back in that same order and rebuilds the mode with ViewerMode.valueOf.
 */
package app.followup

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import viewer.ViewerMode

class ActorParticipantParcel(
    val actorId: String,
    val eventParticipantId: String,
    val viewerMode: ViewerMode
) : ParcelableBase() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(actorId)
            writeString(eventParticipantId)
            writeString(viewerMode.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ActorParticipantCreator()
    }
}

class ActorParticipantCreator : Parcelable.Creator<ActorParticipantParcel> {
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // Each string is forced non-null with !!, so a parcel that lacks any of the three values
        // throws here.
        ActorParticipantParcel(readString()!!, readString()!!, ViewerMode.valueOf(readString()!!))
    }

    override fun newArray(size: Int) = arrayOfNulls<ActorParticipantParcel?>(size)
}
