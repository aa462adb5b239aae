/*
 * Holds a DefaultActivityProgramParticipation plus a uiVersion number. For BaseParticipant it
 * exposes the wrapped id and status and uses uiVersion as the sort index. It can be flattened into
 * a Parcel and restored through CREATOR.
 */
package com.norrovan.meetings.ui.listing.model

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.meeting.classes.DefaultActivityProgramParticipation
import com.squareup.moshi.JsonClass
import app.meta.FieldTag
import participation.BaseParticipant
import participation.ParticipationStatus

@JsonClass(generateAdapter = true)
data class ScheduleActivityProgramParticipation(
    @field:FieldTag
    val defaultActivityParticipation: DefaultActivityProgramParticipation,
    val uiVersion: Int
) : BaseParticipant , Parcelable {

    /**
     * Reads in the same order that writeToParcel writes: the wrapped participation first, then
     * uiVersion. The !! throws if the parcel holds null where the participation should be.
     */
    class ParticipationCreator : Parcelable.Creator<ScheduleActivityProgramParticipation> {
        override fun createFromParcel(parcel: Parcel): ScheduleActivityProgramParticipation {
            val defaultParticipation:DefaultActivityProgramParticipation = parcel.readParcelable(ScheduleActivityProgramParticipation::class.java.classLoader)!!
            return ScheduleActivityProgramParticipation(defaultParticipation,parcel.readInt())
        }

        override fun newArray(size: Int): Array<ScheduleActivityProgramParticipation?> = arrayOfNulls(size)
    }

    override val id get() = defaultActivityParticipation.id


    override val sortIndex
        get() = uiVersion

    override val participationType: ParticipationStatus
        get() = defaultActivityParticipation.status

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(defaultActivityParticipation, flags)
        out.writeInt(uiVersion)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduleActivityProgramParticipation>
                = ParticipationCreator()
    }

}
