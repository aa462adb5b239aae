/*
 * Wraps three kinds of meeting-programme participation in one sealed family of Participant2
 * values. Each variant answers the interface properties by reading through to its wrapped
 * participation object, so ids, names and statuses are never stored twice. The two main-programme
 * variants add a canRejectMeeting flag and an optional norleVikTag; the colleague variant wraps
 * only its data. Each variant is Parcelable: writeToParcel lays fields out in a fixed order, and
 * the nested Creator reads them back in that same order. Each variant also carries @JsonClass, so
 * Moshi serialises it with the adapter class named after it.
 */
package com.norrovan.acceptreject.data

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.meeting.classes.DefaultColleagueParticipation
import com.norrovan.meeting.classes.DefaultMainIndividualParticipation
import com.norrovan.meeting.classes.DefaultMainOrganizationParticipation
import com.squareup.moshi.JsonClass
import app.meta.FieldTag
import participation.MainParticipantWithItem
import participation.MainProgramParticipant
import participation.NamedItem
import participation.Participant2
import participation.ParticipantInfo
import participation.ParticipationStatus
import participation.ParticipationType
import participation.ProgramAgendaParticipant
import participation.ProgramSummary
import app.event.model.ApplicableTag

/**
 * Sealed, so a when over this type can cover the three variants below without an else branch.
 */
sealed interface AcceptRejectMeetingProgramParticipation : Participant2 {

    /**
     * Data-class equality compares the wrapped data, the flag and the tag, so two entries with the
     * same id but different flags are not equal.
     */
    @JsonClass(generateAdapter = true)
    data class AcceptRejectMainProgramIndividualParticipation(
        @FieldTag
        val mainIndividualParticipationData: DefaultMainIndividualParticipation,
        val canRejectMeeting: Boolean,
        val norleVikTag: ApplicableTag?
    ) : AcceptRejectMeetingProgramParticipation, MainProgramParticipant, Parcelable {
        /**
         * Parcel layout in order: the nested parcelable, canRejectMeeting as 1 or 0, then a
         * presence int, then the tag's enum name only when the tag is present. For example, a flag
         * of true with no tag writes the parcelable, then 1, then 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(mainIndividualParticipationData, flags)
            out.writeInt(if (canRejectMeeting) 1 else 0)
            // The elvis branch runs only for a null tag, because the let block ends in writeString
            // and yields Unit, never null.
            norleVikTag ?.let {
                out.writeInt(1)
                out.writeString(it.name)
            } ?: out.writeInt(0)
        }

        class MainIndividualParticipationCreator : Parcelable.Creator<AcceptRejectMainProgramIndividualParticipation> {
            /**
             * Kotlin evaluates arguments left to right, which keeps the reads in write order. A
             * null nested parcelable fails at !!, and a stored name that matches no ApplicableTag
             * constant makes valueOf throw IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): AcceptRejectMainProgramIndividualParticipation {
                return AcceptRejectMainProgramIndividualParticipation(
                    parcel.readParcelable(AcceptRejectMainProgramIndividualParticipation::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else
                        ApplicableTag.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AcceptRejectMainProgramIndividualParticipation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero declares that the parcel contents hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AcceptRejectMainProgramIndividualParticipation> =
                MainIndividualParticipationCreator()
        }


        override val id: String
            get() = mainIndividualParticipationData.id

        override val fullName: String
            get() = mainIndividualParticipationData.fullName

        /**
         * The list order index is taken from the wrapped uiVersion.
         */
        override val sortIndex: Int
            get() = mainIndividualParticipationData.uiVersion

        override val participationType: ParticipationStatus
            get() = mainIndividualParticipationData.status
        /**
         * The nested first name may be null; orEmpty turns that into "" because this variant's
         * property is non-null.
         */
        override val firstName: String
            get() = mainIndividualParticipationData.mainParticipationData.firstName.orEmpty()
        override val email: String
            get() = mainIndividualParticipationData.email
        /**
         * This is fixed for the variant and is not read from the data.
         */
        override val participationType2: ParticipationType
            get() = ParticipationType.PARTICIPANT
        override val role2: String?
            get() = mainIndividualParticipationData.reason
        override val summary: ProgramSummary
            get() = mainIndividualParticipationData.mainParticipationData
    }

    /**
     * Uses the same parcel layout and reading rules as the individual variant. Unlike it, this
     * variant exposes namedItem and reports ORGANIZATION.
     */
    @JsonClass(generateAdapter = true)
    data class AcceptRejectMainProgramOrganizationParticipation(
        @FieldTag
        val mainOrganizationParticipationData: DefaultMainOrganizationParticipation,
        val canRejectMeeting: Boolean,
        val norleVikTag: ApplicableTag?
    ) : AcceptRejectMeetingProgramParticipation, MainParticipantWithItem, Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(mainOrganizationParticipationData, flags)
            out.writeInt(if (canRejectMeeting) 1 else 0)
            norleVikTag ?.let {
                out.writeInt(1)
                out.writeString(it.name)
            } ?: out.writeInt(0)
        }

        class MainOrganizationParticipationCreator :
            Parcelable.Creator<AcceptRejectMainProgramOrganizationParticipation> {
            override fun createFromParcel(parcel: Parcel): AcceptRejectMainProgramOrganizationParticipation {
                return AcceptRejectMainProgramOrganizationParticipation(
                    parcel.readParcelable(AcceptRejectMainProgramOrganizationParticipation::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else
                        ApplicableTag.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AcceptRejectMainProgramOrganizationParticipation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AcceptRejectMainProgramOrganizationParticipation> =
                MainOrganizationParticipationCreator()
        }


        override val id: String
            get() = mainOrganizationParticipationData.id

        override val fullName: String
            get() = mainOrganizationParticipationData.fullName

        override val sortIndex: Int
            get() = mainOrganizationParticipationData.uiVersion

        override val participationType: ParticipationStatus
            get() = mainOrganizationParticipationData.status
        /**
         * Unlike the individual variant, this value is returned as-is, with no orEmpty.
         */
        override val firstName: String
            get() = mainOrganizationParticipationData.firstName
        override val email: String
            get() = mainOrganizationParticipationData.email
        override val participationType2: ParticipationType
            get() = ParticipationType.ORGANIZATION
        override val role2: String?
            get() = mainOrganizationParticipationData.reason
        override val namedItem: NamedItem
            get() = mainOrganizationParticipationData.organizationParticipationData
        /**
         * Nullable here, while the individual variant's summary is non-null.
         */
        override val summary: ProgramSummary?
            get() = mainOrganizationParticipationData.mainParticipationData
    }

    /**
     * Has no flag or tag, so its parcel holds only the nested parcelable.
     */
    @JsonClass(generateAdapter = true)
    data class AcceptRejectColleagueProgramParticipation(
        @FieldTag
        val colleagueParticipationData: DefaultColleagueParticipation
    ) : AcceptRejectMeetingProgramParticipation, ProgramAgendaParticipant,
        Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(colleagueParticipationData, flags)
        }

        class ColleagueParticipationCreator : Parcelable.Creator<AcceptRejectColleagueProgramParticipation> {
            override fun createFromParcel(parcel: Parcel): AcceptRejectColleagueProgramParticipation {
                return AcceptRejectColleagueProgramParticipation(
                    parcel.readParcelable(AcceptRejectColleagueProgramParticipation::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<AcceptRejectColleagueProgramParticipation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AcceptRejectColleagueProgramParticipation> =
                ColleagueParticipationCreator()
        }
        override val id: String
            get() = colleagueParticipationData.id

        override val participant: ParticipantInfo
            get() = colleagueParticipationData.participationData
        override val sortIndex: Int
            get() = colleagueParticipationData.uiVersion

        override val participationType: ParticipationStatus
            get() = colleagueParticipationData.status
        /**
         * This variant has no first name; reading it gives null.
         */
        override val firstName: String?
            get() = null
        override val email: String?
            get() = colleagueParticipationData.email
        /**
         * The subtitle shows the associateForNorleVikId value of the wrapped data.
         */
        override val subtitle: String
            get() = colleagueParticipationData.associateForNorleVikId
    }
}
