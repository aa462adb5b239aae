/*
 * Models a participant's link to a scheduled meeting program in three variants: a colleague, an
 * individual main participant and an organisation. Moshi builds each variant from JSON through
 * generated adapters, and Android passes it between components as a Parcelable. Each variant maps
 * its own detail object onto the shared members: participant ids, sort index, status, detail
 * object and tag. In every variant, writeToParcel and its CREATOR must handle fields in the same
 * order. Each nullable field except the reason string is preceded by an int flag, 0 for absent and
 * 1 for present.
 */
package com.norrovan.meetings.data

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.ApplicableTag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import participation.MainParticipantWithItem
import participation.MainProgramParticipant
import participation.NamedItem
import participation.Participant2
import participation.ParticipantInfo
import app.event.model.ParticipantRole
import participation.ParticipationType
import participation.ParticipationStatus
import participation.ProgramAgendaParticipant
import participation.NorleVikBase
import participation.ProgramSummary

/**
 * Being sealed, a when over this interface is exhaustive over the three nested data classes, so
 * adding a variant forces every such when to handle it.
 */
sealed interface ScheduleMeetingProgramParticipation : Participant2 {
    val followupRequested: Boolean
    val markedAsNoShow: Boolean
    /**
     * Colleague and individual variants return three entries, and the organisation variant returns
     * zero or one, so callers must not assume a fixed size.
     */
    fun getParticipantIds(): List<String?>?

    val participationData: ScheduleLocationText?
    fun getEventParticipantDetail(): NorleVikBase
    val norleVikTag: ApplicableTag?

    /**
     * Contains information from a Schedule Meeting participant being associated with a Program
     */
    @JsonClass(generateAdapter = true)
    data class ColleagueProgramParticipation(
        override val id: String,
        @Json(name = "eventParticipantAgendaDetail") override val participationData: ScheduleMeetingColleagueParticipationData,
        @Json(name = "associateFor") val associateForNorleVikId: String,
        override val followupRequested: Boolean,
        override val markedAsNoShow: Boolean,
        val status: ParticipationStatus,
        @I18PlatformConstantEnum(paths = ["programParticipationRole"]) val role: AgendaTypeAdapter<ParticipantRole>,
        val uiVersion: Int
    ) : ScheduleMeetingProgramParticipation, ProgramAgendaParticipant, Parcelable {

        // For colleagues the subtitle is the associate id taken from the JSON "associateFor"
        // field, not a display text.
        override val subtitle: String
            get() = associateForNorleVikId

        // The list always has three slots in the fixed order name, jobTitle, displayName, matching
        // the individual variant, and any slot may hold null.
        override fun getParticipantIds(): List<String?>? {
            return listOf(
                participationData.name, participationData.jobTitle,
                participationData.displayName
            )
        }

        // Sorting uses uiVersion, so two participations with the same uiVersion have no defined
        // order between them.
        override val sortIndex: Int
            get() = uiVersion

        override val participationType: ParticipationStatus
            get() = status

        override fun getEventParticipantDetail(): NorleVikBase {
            return participationData
        }

        // Colleagues never carry a tag, which is why writeToParcel writes no tag flag for this
        // class.
        override val norleVikTag: ApplicableTag?
            get() = null

        override val participant: ParticipantInfo
            get() = participationData

        override fun describeContents(): Int {
            return 0
        }

        // The write order id, detail, associate id, followup, no-show, status, role, uiVersion
        // must match the constructor argument order in CREATOR, because a Parcel has no field
        // names and a shifted field corrupts every later read.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(participationData, flags)
            dest.writeString(associateForNorleVikId)
            // Booleans travel as ints: true is written as 1 and read back through != 0.
            dest.writeInt(if (followupRequested) 1 else 0)
            dest.writeInt(if (markedAsNoShow) 1 else 0)
            // The status is written by enum name, and ParticipationStatus.valueOf on the read side
            // throws IllegalArgumentException if the name matches no constant.
            dest.writeString(status.name)
            dest.writeParcelable(role, flags)
            dest.writeInt(uiVersion)
        }

        // Not supported for colleague participations
        override val firstName: String?
            get() = null

        // Email is filled from the detail's title field.
        override val email: String?
            get() = participationData.title

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ColleagueProgramParticipation> =
                object : Parcelable.Creator<ColleagueProgramParticipation> {
                    // Each !! assumes the writer stored a non-null value at that position, and a
                    // mismatched parcel fails here with a NullPointerException.
                    override fun createFromParcel(`in`: Parcel): ColleagueProgramParticipation {
                        return ColleagueProgramParticipation(
                            `in`.readString()!!,
                            `in`.readParcelable(ScheduleMeetingColleagueParticipationData::class.java.classLoader)!!,
                            `in`.readString()!!,
                            `in`.readInt() != 0,
                            `in`.readInt() != 0,
                            ParticipationStatus.valueOf(`in`.readString()!!),
                            `in`.readParcelable<AgendaTypeAdapter<ParticipantRole>>(
                                ColleagueProgramParticipation::class.java.getClassLoader()
                            )!!,
                            `in`.readInt()
                        )
                    }

                    // Parcelable contract: returns a null-filled array of the requested size.
                    override fun newArray(size: Int): Array<ColleagueProgramParticipation?> {
                        return arrayOfNulls(size)
                    }
                }

        }
    }

    /**
     * The JSON object "eventParticipantAgendaDetail" is required here and serves as the
     * participation data, detail object and summary.
     */
    @JsonClass(generateAdapter = true)
    data class MainIndividualParticipation(
        override val id: String,
        val reason: String?,
        @Json(name = "eventParticipantAgendaDetail") val mainParticipationData: ScheduleMeetingMainIndividualParticipationData,
        val status: ParticipationStatus,
        val uiVersion: Int,
        @I18PlatformConstantEnum(paths = ["ProgramParticipationRole"]) val role: AgendaTypeAdapter<ParticipantRole>,
        override val followupRequested: Boolean,
        override val markedAsNoShow: Boolean,
        override val norleVikTag: ApplicableTag?
    ) : ScheduleMeetingProgramParticipation, MainProgramParticipant, Parcelable {

        override val fullName: String?
            get() = mainParticipationData.title

        /**
         * Overrides with the narrower individual data type, so callers holding this class get the
         * concrete type without casting.
         */
        override val participationData: ScheduleMeetingMainIndividualParticipationData
            get() = mainParticipationData

        override val sortIndex: Int
            get() = uiVersion

        override val participationType: ParticipationStatus
            get() = status

        override fun getEventParticipantDetail(): NorleVikBase {
            return mainParticipationData
        }

        override fun getParticipantIds(): List<String?>? {
            return listOf(
                mainParticipationData.name, mainParticipationData.jobTitle,
                mainParticipationData.displayName
            )
        }

        /**
         * A missing displayName2 becomes an empty string, so firstName is never null for this
         * variant despite its nullable type.
         */
        override val firstName: String?
            get() = mainParticipationData.displayName2 ?: ""
        override val email: String?
            get() = mainParticipationData.subtitle

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order is id, reason, detail, status, uiVersion, role, followup, no-show, tag, and it
         * differs from the colleague order, so each class must be kept in line with its own
         * CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            // The reason is nullable but needs no flag, because writeString accepts null and
            // readString returns it as null.
            dest.writeString(reason)
            dest.writeParcelable(mainParticipationData, flags)
            dest.writeString(status.name)
            dest.writeInt(uiVersion)
            dest.writeParcelable(role, flags)
            dest.writeInt(if (followupRequested) 1 else 0)
            dest.writeInt(if (markedAsNoShow) 1 else 0)
            // An absent tag is written as the single int 0; a present tag is written as 1 followed
            // by its enum name, and the reader consumes the name only after reading 1.
            if (norleVikTag == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(norleVikTag.name)
            }
        }

        /**
         * Fixed constant marking this as a person rather than an organisation.
         */
        override val participationType2: ParticipationType
            get() = ParticipationType.PARTICIPANT

        /**
         * role2 exposes the free-text reason, not the role field.
         */
        override val role2: String?
            get() = reason

        override val summary: ProgramSummary
            get() = mainParticipationData

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainIndividualParticipation> =
                object : Parcelable.Creator<MainIndividualParticipation> {
                    // Arguments are read in exactly the order writeToParcel wrote them, and the
                    // last one consumes the tag flag and then the name only when the flag is
                    // non-zero.
                    override fun createFromParcel(`in`: Parcel): MainIndividualParticipation {
                        return MainIndividualParticipation(
                            `in`.readString()!!,
                            `in`.readString(),
                            `in`.readParcelable(ScheduleMeetingMainIndividualParticipationData::class.java.classLoader)!!,
                            ParticipationStatus.valueOf(`in`.readString()!!),
                            `in`.readInt(),
                            `in`.readParcelable(
                                MainIndividualParticipation::class.java.getClassLoader()
                            )!!,
                            `in`.readInt() != 0,
                            `in`.readInt() != 0,
                            if (`in`.readInt() == 0) null else ApplicableTag.valueOf(`in`.readString()!!)
                        )
                    }

                    // Returns a null-filled array of the requested size.
                    override fun newArray(size: Int): Array<MainIndividualParticipation?> {
                        return arrayOfNulls<MainIndividualParticipation?>(size)
                    }
                }

        }
    }

    /**
     * Built from two JSON objects: "organizationParticipationDetail" is required, while
     * "eventParticipantAgendaDetail" may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class MainOrganisationParticipation(
        override val id: String,
        val reason: String?,
        @Json(name = "organizationParticipationDetail") val organizationParticipationData: ScheduleMeetingMainOrganizationParticipationData,
        @Json(name = "eventParticipantAgendaDetail") val mainParticipationData: ScheduleMeetingMainIndividualParticipationData?,
        val status: ParticipationStatus,
        val uiVersion: Int,
        @I18PlatformConstantEnum(paths = ["ProgramParticipationRole"]) val role: AgendaTypeAdapter<ParticipantRole>,
        override val followupRequested: Boolean,
        override val markedAsNoShow: Boolean,
        override val norleVikTag: ApplicableTag?
    ) : ScheduleMeetingProgramParticipation, MainParticipantWithItem, Parcelable {

        override val fullName: String?
            get() = organizationParticipationData.organizationName

        /**
         * Unlike the other variants, participationData here is the organisation detail, not the
         * individual agenda detail.
         */
        override val participationData: ScheduleLocationText
            get() = organizationParticipationData

        override val sortIndex: Int
            get() = uiVersion

        override val participationType: ParticipationStatus
            get() = status

        /**
         * With no individual detail this throws IllegalStateException, so callers must check
         * mainParticipationData for null first or handle the exception.
         */
        override fun getEventParticipantDetail(): NorleVikBase {
            return mainParticipationData
                ?: throw IllegalStateException("Meeting rep unassigned for this Org meeting")
        }

        /**
         * A present name gives a one-entry list, for example ["x"], and a null name gives an empty
         * list, never a list holding null.
         */
        override fun getParticipantIds(): List<String?>? {
            return if (organizationParticipationData.name != null) listOf(
                organizationParticipationData.name
            ) else emptyList<String?>()
        }

        /**
         * firstName and email are both filled from organisation fields, name and organizationName.
         */
        override val firstName: String?
            get() = organizationParticipationData.name
        override val email: String?
            get() = organizationParticipationData.organizationName

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Adds a presence flag before the optional individual detail; the rest follows the
         * individual variant's order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(reason)
            dest.writeParcelable(organizationParticipationData, flags)
            // The flag lets the reader skip the parcelable when no individual detail was written,
            // keeping later fields aligned.
            if (mainParticipationData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeParcelable(mainParticipationData, flags)
            }
            dest.writeString(status.name)
            dest.writeInt(uiVersion)
            dest.writeParcelable(role, flags)
            dest.writeInt(if (followupRequested) 1 else 0)
            dest.writeInt(if (markedAsNoShow) 1 else 0)
            if (norleVikTag == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(norleVikTag.name)
            }
        }

        /**
         * Fixed constant marking this as an organisation participation.
         */
        override val participationType2: ParticipationType
            get() = ParticipationType.ORGANIZATION

        override val role2: String?
            get() = reason

        /**
         * The organisation detail doubles as the named item.
         */
        override val namedItem: NamedItem?
            get() = organizationParticipationData

        /**
         * Nullable because the individual detail is optional for organisations.
         */
        override val summary: ProgramSummary?
            get() = mainParticipationData

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainOrganisationParticipation> =
                object : Parcelable.Creator<MainOrganisationParticipation> {
                    // The individual detail is read only after a non-zero flag and without !!, so
                    // a null result stays null instead of throwing.
                    override fun createFromParcel(`in`: Parcel): MainOrganisationParticipation {
                        return MainOrganisationParticipation(
                            `in`.readString()!!,
                            `in`.readString(),
                            `in`.readParcelable(ScheduleMeetingMainOrganizationParticipationData::class.java.classLoader)!!,
                            if (`in`.readInt() == 0) null else `in`.readParcelable(ScheduleMeetingMainIndividualParticipationData::class.java.classLoader),
                            ParticipationStatus.valueOf(`in`.readString()!!),
                            `in`.readInt(),
                            `in`.readParcelable(
                                MainOrganisationParticipation::class.java.getClassLoader()
                            )!!,
                            `in`.readInt() != 0,
                            `in`.readInt() != 0,
                            if (`in`.readInt() == 0) null else ApplicableTag.valueOf(`in`.readString()!!)
                        )
                    }

                    // Returns a null-filled array of the requested size.
                    override fun newArray(size: Int): Array<MainOrganisationParticipation?> {
                        return arrayOfNulls<MainOrganisationParticipation?>(size)
                    }
                }

        }
    }
}
