/*
 * Screen arguments for choosing an activity, parcelled as the two ids, then the nested activity
 * response, then one trailing int. The callbacks property is not written to the parcel.
 */
package app.sellano

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class SellaNoSelectionArgs(
    val eventId: String,
    val eventParticipantId: String,
    val activityResponseForSelection: ActivityResponseForSelection,
) : ParcelableBase() {
    /**
     * Points at the singleton itself, so every instance shares one callback slot.
     */
    val callbacks = ActivitySelectionCallbacks

    /** [activityResponseForSelection] under the name the time-slot screen reads. */
    val activityResponse get() = activityResponseForSelection

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeString(eventParticipantId)
        activityResponseForSelection.writeToParcel(out, flags)
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellaNoSelectionArgs> = object : Parcelable.Creator<SellaNoSelectionArgs> {
            override fun createFromParcel(parcel: Parcel) = SellaNoSelectionArgs(
                parcel.readString()!!, parcel.readString()!!, ActivityResponseForSelection.CREATOR.createFromParcel(parcel),
            ).also {
                // Consumes the trailing int written after the response; its value is ignored, but
                // the read keeps the parcel position in step with writeToParcel.
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<SellaNoSelectionArgs>(size)
        }
    }
}
