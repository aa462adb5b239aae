/*
 * Holds one colleague's participation entry and presents it as a ProgramAgendaParticipant by
 * mapping each interface member onto a stored field. Moshi reads and writes it using the @Json key
 * names associateFor and eventParticipantAgendaDetail. writeToParcel and ParticipationCreator move
 * it through a Parcel, and the two must handle the fields in the same order.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import participation.ParticipantInfo
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import participation.ProgramAgendaParticipant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultColleagueParticipation(
    override val id: String,
    @Json(name = "associateFor") val associateForNorleVikId: String,
    @Json(name = "eventParticipantAgendaDetail") val participationData: DefaultColleagueParticipationData,
    val status: ParticipationStatus,
    @I18PlatformConstantEnum(paths = ["programParticipationRole"]) val role: AgendaTypeAdapter<ParticipantRole>,
    val uiVersion: Int,
) : ProgramAgendaParticipant,
    Parcelable {
    /**
     * The whole nested colleague data object serves as the ParticipantInfo.
     */
    override val participant: ParticipantInfo
        get() = participationData
    override val subtitle: String
        get() = associateForNorleVikId
    /**
     * sortIndex reuses uiVersion, so anything sorted by sortIndex is ordered by uiVersion.
     */
    override val sortIndex: Int
        get() = uiVersion
    override val participationType: ParticipationStatus
        get() = status
    override val firstName: String
        get() = participationData.name
    /**
     * Reads participant.title, which DefaultColleagueParticipationData maps to the nested
     * eventParticipantId.
     */
    override val email: String?
        get() = participant.title

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultColleagueParticipation> = ParticipationCreator()
    }

    class ParticipationCreator : Parcelable.Creator<DefaultColleagueParticipation> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. The !! operators throw if a
         * required string came back null, and valueOf throws for a status name the enum lacks.
         */
        override fun createFromParcel(parcel: Parcel): DefaultColleagueParticipation =
            DefaultColleagueParticipation(
                id = parcel.readString()!!,
                associateForNorleVikId = parcel.readString()!!,
                participationData = DefaultColleagueParticipationData.CREATOR.createFromParcel(parcel),
                status = ParticipationStatus.valueOf(parcel.readString()!!),
                role =
                    parcel.readParcelable<AgendaTypeAdapter<ParticipantRole>>(
                        DefaultColleagueParticipation::class.java.classLoader,
                    )!!,
                uiVersion = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<DefaultColleagueParticipation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(id)
        out.writeString(associateForNorleVikId)
        // The nested data is written inline, with no class header, so createFromParcel must read
        // it through DefaultColleagueParticipationData.CREATOR and not through readParcelable.
        participationData.writeToParcel(out, flags)
        // The status is stored by constant name and restored with ParticipationStatus.valueOf.
        out.writeString(status.name)
        // writeParcelable writes the class name before the contents. The reader resolves that name
        // with this class's class loader.
        out.writeParcelable(role, flags)
        out.writeInt(uiVersion)
    }
}
