/*
 * Carries a participation id and its requested status between Android components as a Parcelable.
 * writeToParcel and ParticipationCreator must handle the same fields in the same order.
 */
package app.acceptreject

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import participation.ParticipationStatus

class ActivityParticipation(
    val participationId: String,
    val status: ParticipationStatus
) : ParcelableBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(participationId)
        // The enum is stored by name, and createFromParcel rebuilds it with valueOf, which throws
        // on an unknown name.
        out.writeString(status.name)
    }


    companion object {

        /**
         * JvmField makes CREATOR a static field, which is where Android's Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityParticipation> = ParticipationCreator()
    }


    class ParticipationCreator : Parcelable.Creator<ActivityParticipation> {
        override fun createFromParcel(parcel: Parcel): ActivityParticipation {
            return ActivityParticipation(

                parcel.readString()!!,
                ParticipationStatus.valueOf(parcel.readString()!!)
            )
        }


        override fun newArray(size: Int): Array<ActivityParticipation?> {
            return arrayOfNulls(size)
        }
    }
}
