package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import participation.ProgramParticipantBase

/**
 * data class for mapping the [ProgramParticipantBase] to allow for others to use for mapping
 *
 * @property eventParticipantId [String] of id of the participant
 * @property name [String] of the name of the data
 * @property firstName [String?] of the optional first name of the participant
 * @property lastName [String?] of the optional last name of the participant
 * @property jobTitle [String?] of the optional title of the participant
 * @property eventOrganization [String?]of the optional organization of the participant at the event
 * @property profilePictureLocation [String?] of the optional location of the profile picture
 */
@JsonClass(generateAdapter = true)
data class DefaultProgramIndividualParticipationData(
    override val eventParticipantId: String,
    override val name: String,
    val firstName:String?,
    val lastName:String?,
    override val jobTitle: String?,
    override val eventOrganization: String?,
    override val profilePictureLocation: String?
) : ProgramParticipantBase, Parcelable {

    /**
     * Parcel order is eventParticipantId, name, firstName, lastName, jobTitle, eventOrganization,
     * profilePictureLocation; writeToParcel and createFromParcel must keep the same order.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventParticipantId)
        out.writeString(name)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(jobTitle)
        out.writeString(eventOrganization)
        out.writeString(profilePictureLocation)
    }

    class ParcelCreator : Parcelable.Creator<DefaultProgramIndividualParticipationData> {
        override fun createFromParcel(parcel: Parcel): DefaultProgramIndividualParticipationData {
            // The first two values are force-unwrapped because eventParticipantId and name are
            // non-null; a parcel that holds null there throws here.
            return DefaultProgramIndividualParticipationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            }

            override fun newArray(p0: Int): Array<DefaultProgramIndividualParticipationData?> {
                return arrayOfNulls(p0)
            }
    }

    companion object {

        /**
         * Android locates the creator through this static field, so it must stay a JvmField named
         * CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultProgramIndividualParticipationData> = ParcelCreator()
        }
    }
