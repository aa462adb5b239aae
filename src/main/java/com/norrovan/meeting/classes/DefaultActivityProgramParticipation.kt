/*
 * Holds one program participation entry that Moshi reads from JSON, with the detail object taken
 * from "eventParticipantAgendaDetail", and flattens it to and from an Android Parcel. For
 * BaseParticipant it returns uiVersion as the sort index and status as the participation type.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ui.listeners.AgendaTypeAdapter
import participation.BaseParticipant
import app.event.model.ParticipantRole
import participation.ParticipationStatus

@JsonClass(generateAdapter = true)
data class DefaultActivityProgramParticipation(
    override val id: String,
    val status: ParticipationStatus,
    @param:I18PlatformConstantEnum(
        paths = ["programParticipationRole"]
    )
    val role: AgendaTypeAdapter<ParticipantRole>,
    @param:Json(
        name = "eventParticipantAgendaDetail"
    )
    val participationData: DefaultProgramIndividualParticipationData,
    val uiVersion: Int
) : BaseParticipant, Parcelable {
    override val sortIndex: Int
        get() = uiVersion

    override val participationType: ParticipationStatus
        get() = status

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Status is stored by enum name, and createFromParcel rebuilds it with valueOf, which
        // throws IllegalArgumentException if the name matches no constant.
        dest.writeString(status.name)
        dest.writeParcelable(role, flags)
        // Participation data is written inline, without the class header that writeParcelable
        // adds, so it is read back through its CREATOR directly rather than with readParcelable.
        participationData.writeToParcel(dest, flags)
        dest.writeInt(uiVersion)
    }

    companion object CREATOR: Parcelable.Creator<DefaultActivityProgramParticipation> {
        override fun createFromParcel(source: Parcel): DefaultActivityProgramParticipation {
            // Reads the fields in the order writeToParcel wrote them: id, status name, role,
            // participation data, uiVersion. The non-null assertions throw NullPointerException if
            // the parcel holds null for id, status or role.
            return DefaultActivityProgramParticipation(
                id = source.readString()!!,
                status = ParticipationStatus.valueOf(source.readString()!!),
                role = source.readParcelable<AgendaTypeAdapter<ParticipantRole>>(DefaultActivityProgramParticipation::class.java.classLoader)!!,
                participationData = DefaultProgramIndividualParticipationData.CREATOR.createFromParcel(source),
                uiVersion = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<DefaultActivityProgramParticipation?> {
            return arrayOfNulls(size)
        }
    }
}
