/*
 * Parcelable naming a display-profile owner, an optional display name, the viewing participant, a
 * DisplayProfileMode and an enabled flag. The mode travels as its enum name and the callbacks as a
 * placeholder int, and the creator reads every field in the written order.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ModeParcel(
    val displayProfileOwnerId: String,
    val displayName: String?,
    val viewerEventParticipantId: String,
    val mode: DisplayProfileMode,
    val callbacks: ModeCallbacks?,
    val isEnabled: Boolean
) : ParcelableBase() {

    /**
     * Leaves callbacks null and isEnabled true.
     */
    constructor(displayProfileOwnerId: String, displayName: String?, viewerEventParticipantId: String, mode: DisplayProfileMode) : this(
        displayProfileOwnerId, displayName, viewerEventParticipantId, mode,
        null, true)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayProfileOwnerId)
        dest.writeString(displayName)
        dest.writeString(viewerEventParticipantId)
        // The mode is stored by name and rebuilt with valueOf, so a parcel holding a name with no
        // matching constant throws IllegalArgumentException on read.
        dest.writeString(mode.name)
        dest.writeInt(1) // placeholder for the callbacks object
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /** The names the display-profile loaders read the two ids under. */
    val ownerId: String get() = displayProfileOwnerId
    val viewerParticipantId: String get() = viewerEventParticipantId

    class ModeParcelCreator : Parcelable.Creator<ModeParcel> {
        override fun createFromParcel(parcel: Parcel) = ModeParcel(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            DisplayProfileMode.valueOf(parcel.readString()!!),
            // skip the callbacks placeholder
            ModeCallbacks.also { parcel.readInt() }, parcel.readInt() != 0
        )

        override fun newArray(size: Int) =
            arrayOfNulls<ModeParcel>(size)

    }

    companion object {
        @JvmField
        val CREATOR = ModeParcelCreator()
    }
}
