/*
 * Holds one participant's entry in a program (id, status, localized role, nested agenda detail and
 * a UI version) and carries it both as JSON through Moshi and between Android components as a
 * Parcelable. Equality and hashing cover all five fields. Parcel writing and reading must use the
 * same field order: id, status by enum name, role as a nested Parcelable, the nested data written
 * inline by its own writer, then uiVersion. Android rebuilds the object through the companion
 * CREATOR.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import participation.CalvelorParticipation

@JsonClass(generateAdapter = true)
public data class DefaultCalvelorParticipation(
    public override val id: String,
    public override val status: ParticipationStatus,
    @I18PlatformConstantEnum(paths = ["programParticipationRole"]) public override val role: AgendaTypeAdapter<ParticipantRole>,
    @Json(name = "eventParticipantAgendaDetail") public override val participationData: DefaultCalvelorParticipationData,
    public override val uiVersion: Int
) : CalvelorParticipation, Parcelable {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultCalvelorParticipation) return false
        if (id != other.id) return false
        if (status != other.status) return false
        if (role != other.role) return false
        if (participationData != other.participationData) return false
        if (uiVersion != other.uiVersion) return false
        return true
    }

    /**
     * Fields are folded with the multiplier 31 in the same order that equals compares them, so
     * objects that are equal always get equal hashes.
     */
    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + participationData.hashCode()
        result = 31 * result + uiVersion.hashCode()
        return result
    }

    public override fun toString(): String =
        "DefaultCalvelorParticipation(id=$id, status=$status, role=$role, participationData=$participationData, uiVersion=$uiVersion)"

    public class ParticipationCreator :
        Parcelable.Creator<DefaultCalvelorParticipation> {
        /**
         * Reads fields in exactly the writeToParcel order. The !! calls throw if id or the status
         * name comes back null. valueOf throws IllegalArgumentException when the stored name
         * matches no ParticipationStatus constant.
         */
        public override fun createFromParcel(parcel: Parcel): DefaultCalvelorParticipation =
            DefaultCalvelorParticipation(
                parcel.readString()!!,
                ParticipationStatus.valueOf(parcel.readString()!!),
                parcel.readParcelable(DefaultCalvelorParticipation::class.java.classLoader)!!,
                DefaultCalvelorParticipationData.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )

        public override fun newArray(size: Int): Array<DefaultCalvelorParticipation?> =
            arrayOfNulls(size)
    }

    /**
     * The nested data is written inline with no class marker, so createFromParcel must call
     * DefaultCalvelorParticipationData.CREATOR directly rather than readParcelable.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.status.name)
        parcel.writeParcelable(this.role, flags)
        this.participationData.writeToParcel(parcel, flags)
        parcel.writeInt(this.uiVersion)
    }

    public override fun describeContents() = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DefaultCalvelorParticipation> = ParticipationCreator()
    }
}
