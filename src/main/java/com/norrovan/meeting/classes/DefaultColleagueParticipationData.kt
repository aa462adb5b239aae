/*
 * Pairs the individual participation record with an optional norleVikId and exposes both as
 * ParticipantInfo by forwarding each getter to one of the two fields. In its Parcel form, the
 * nested record's fields come first and norleVikId follows. The CREATOR reads them back in that
 * order, so any change to writeToParcel must be mirrored in ParticipationDataCreator.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import app.meta.FieldTag
import participation.ParticipantInfo
import participation.NorleVikBase
import com.squareup.moshi.JsonClass

/**
 * Wraps individual participation data plus an optional norleVikId. Its JSON is flat: the
 * nested fields share one object with norleVikId.
 */
@JsonClass(generateAdapter = true)
data class DefaultColleagueParticipationData(
    @FieldTag val participationData: DefaultProgramIndividualParticipationData,
    val norleVikId: String?,
) : ParticipantInfo,
    NorleVikBase,
    Parcelable {
    /**
     * The name is passed through unchanged from the nested record.
     */
    override val name: String
        get() = participationData.name
    /**
     * title, organization2 and organization return eventParticipantId, norleVikId and
     * profilePictureLocation respectively, not values their names suggest.
     */
    override val title: String?
        get() = participationData.eventParticipantId
    override val organization2: String?
        get() = norleVikId
    /**
     * jobTitle is the only getter here that keeps the meaning of its name, besides name.
     */
    override val jobTitle: String?
        get() = participationData.jobTitle
    override val organization: String?
        get() = participationData.profilePictureLocation
    override val displayName: String
        get() = TODO("Not yet implemented")

    companion object {
        // @JvmField makes CREATOR a static field, which Parcel finds by that name.
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultColleagueParticipationData> = ParticipationDataCreator()
    }

    class ParticipationDataCreator : Parcelable.Creator<DefaultColleagueParticipationData> {
        /**
         * The nested record is read first because writeToParcel writes it before norleVikId.
         * readString can return null, which the nullable norleVikId accepts.
         */
        override fun createFromParcel(parcel: Parcel): DefaultColleagueParticipationData =
            DefaultColleagueParticipationData(
                participationData = DefaultProgramIndividualParticipationData.CREATOR.createFromParcel(parcel),
                norleVikId = parcel.readString(),
            )

        override fun newArray(size: Int): Array<DefaultColleagueParticipationData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The nested fields are written inline with no header, then norleVikId, which may be null.
        participationData.writeToParcel(out, flags)
        out.writeString(norleVikId)
    }
}
