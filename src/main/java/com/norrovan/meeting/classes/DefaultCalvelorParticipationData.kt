/*
 * Wraps a participant's individual data together with a norleVikId and an optional biography. It
 * satisfies NorleVikBase by reading through to the wrapped data. In JSON the individual fields sit
 * flat beside this class's own two keys, handled by DefaultCalvelorParticipationDataJsonAdapter.
 * In a parcel the class is written inline by its parent, with the nested data first.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.meta.FieldTag
import participation.NorleVikBase

/**
 * generateAdapter ties this class to DefaultCalvelorParticipationDataJsonAdapter. That adapter
 * reads participationData from the same JSON object rather than from a key of its own.
 */
@JsonClass(generateAdapter = true)
public data class DefaultCalvelorParticipationData(
    // If this value is ever Nullable, check equality operations.
    @field:FieldTag val participationData: DefaultProgramIndividualParticipationData,
    val norleVikId: String,
    val biography: String?
) : NorleVikBase, Parcelable {
    /**
     * These overridden properties are computed on each read from participationData and are not
     * stored. They take no part in equals, hashCode or the parcel.
     */
    public override val name: String
        get() = participationData.name

    public override val title: String
        get() = participationData.eventParticipantId

    public override val jobTitle: String?
        get() = participationData.jobTitle

    public override val organization: String?
        get() = participationData.profilePictureLocation

    public override val displayName: String?
        get() = participationData.eventOrganization

    /**
     * Compares only the three constructor fields. For biography, Kotlin's != treats two nulls as
     * equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultCalvelorParticipationData) return false
        if (participationData != other.participationData) return false
        if (norleVikId != other.norleVikId) return false
        if (biography != other.biography) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = participationData.hashCode()
        result = 31 * result + norleVikId.hashCode()
        // A null biography contributes 0, so two objects without a biography still hash alike,
        // matching equals.
        result = 31 * result + (biography?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String =
        "DefaultCalvelorParticipationData(participationData=$participationData, norleVikId=$norleVikId, biography=$biography)"

    public class ParticipationDataCreator :
        Parcelable.Creator<DefaultCalvelorParticipationData> {
        /**
         * Order matches writeToParcel: nested individual data first, then norleVikId,
         * then the nullable biography.
         */
        public override fun createFromParcel(parcel: Parcel): DefaultCalvelorParticipationData =
            DefaultCalvelorParticipationData(
                DefaultProgramIndividualParticipationData.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()
            )

        public override fun newArray(size: Int): Array<DefaultCalvelorParticipationData?> =
            arrayOfNulls(size)
    }

    /**
     * writeString accepts a null biography and readString returns it as null. Only norleVikId is
     * forced non-null when the object is read back.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.participationData.writeToParcel(parcel, flags)
        parcel.writeString(this.norleVikId)
        parcel.writeString(this.biography)
    }

    public override fun describeContents() = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DefaultCalvelorParticipationData> = ParticipationDataCreator()
    }
}
