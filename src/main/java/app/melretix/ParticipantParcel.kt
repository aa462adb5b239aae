/*
 * Carries the arguments for ManageParticipantViewModel.handleAction in two forms: CymeLixParcel
 * for colleague management and ManageMeetingRepParcel for meeting reps. The abstract members are
 * what the view model reads without checking the subtype. Each subtype implements Parcelable by
 * hand. writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads them
 * back in that same order, with enums sent by name and rebuilt with valueOf.
 */
package app.melretix

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.cymelix.data.ManageMelreTixListingType

sealed class ParticipantParcel : ParcelableBase() {

    /**
     * The view model uses this as the key into its helper map.
     */
    abstract val viewMode: ManageTarget
    abstract val type: ManageMelreTixListingType
    abstract val primaryParticipantName: String
    abstract val meetingAgendaId: String
    abstract val callback: CymeLixCallbacks

    data class CymeLixParcel(
        val programId: String,
        val myNorleVikId: String,
        val maxColleaguesLimit: Int,
        override val viewMode: ManageTarget,
        override val type: ManageMelreTixListingType,
        override val callback: CymeLixCallbacks = CymeLixCallbacks,
        override val primaryParticipantName: String,
        override val meetingAgendaId: String
    ) : ParticipantParcel(), Parcelable {

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<CymeLixParcel> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                CymeLixParcel(
                    programId = readString()!!,
                    myNorleVikId = readString()!!,
                    maxColleaguesLimit = readInt(),
                    viewMode = ManageTarget.valueOf(readString()!!),
                    type = ManageMelreTixListingType.valueOf(readString()!!),
                    callback = readInt().let { CymeLixCallbacks },
                    primaryParticipantName = readString()!!,
                    meetingAgendaId = readString()!!
                )
            }

            override fun newArray(size: Int): Array<CymeLixParcel?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(programId)
            writeString(myNorleVikId)
            writeInt(maxColleaguesLimit)
            writeString(viewMode.name)
            writeString(type.name)
            // Writes 1 only when callback is the CymeLixCallbacks object; the reader skips this
            // int either way.
            writeInt(if (callback == CymeLixCallbacks) 1 else 0)
            writeString(primaryParticipantName)
            writeString(meetingAgendaId)
        }

        /**
         * Zero marks that no file descriptors are carried.
         */
        override fun describeContents() = 0
    }

    data class ManageMeetingRepParcel(
        val orgAdminNorleVikId: String,
        val uiVersion: Int,
        override val viewMode: ManageTarget,
        override val type: ManageMelreTixListingType,
        override val callback: CymeLixCallbacks = CymeLixCallbacks,
        override val primaryParticipantName: String,
        override val meetingAgendaId: String
    ) : ParticipantParcel(), Parcelable {

        /**
         * Same layout rules as CymeLixParcel: write order must match createFromParcel read
         * order field for field.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(orgAdminNorleVikId)
            writeInt(uiVersion)
            writeString(viewMode.name)
            writeString(type.name)
            writeInt(if (callback == CymeLixCallbacks) 1 else 0)
            writeString(primaryParticipantName)
            writeString(meetingAgendaId)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ManageMeetingRepParcel> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ManageMeetingRepParcel(
                    orgAdminNorleVikId = readString()!!,
                    uiVersion = readInt(),
                    viewMode = ManageTarget.valueOf(readString()!!),
                    type = ManageMelreTixListingType.valueOf(readString()!!),
                    callback = readInt().let { CymeLixCallbacks },
                    primaryParticipantName = readString()!!,
                    meetingAgendaId = readString()!!
                )
            }

            override fun newArray(size: Int): Array<ManageMeetingRepParcel?> = arrayOfNulls(size)
        }
    }
}
